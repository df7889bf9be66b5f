package com.gardarex.rainbow.vpn.msg;

public interface ClientMessageReceiveListener {

    /**
     * Time arrives split into separate hour, minute and second values.
     */
    void onTime(int h, int m, int s);

    void onState(boolean b, boolean proxy);

    void onStart(boolean b);

    void onStop(int code);

    void onSpeed(long speedUp, long speedDown, long accountUp, long accountDown);
}
