package com.gardarex.rainbow.vpn.msg;

public interface ClientMessageReceiveListener {

    /**
     * Times are in seconds: the total granted, the time used and the time left.
     */
    void onTime(int timeAll, int runTime, int leftTime);

    void onState(boolean isRunning, boolean isTimeUp);

    void onStart(boolean success);

    void onStop(int type);

    void onSpeed(long upSum, long downSum, long upSpeed, long downSpeed);
}
