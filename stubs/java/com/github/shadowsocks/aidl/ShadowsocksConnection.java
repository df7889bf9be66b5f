// Stand-in for the VPN core's service binding (com.github.shadowsocks.aidl.ShadowsocksConnection), not served by any
// registry here: "binding" registers the callback with the in-process Core, and while the bandwidth timeout is above
// 0 the callback hears the session's traffic at that period.
package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.DataStore;

public class ShadowsocksConnection {
    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void trafficUpdated(long profileId, TrafficStats stats);

        default void trafficPersisted(long profileId) {
        }

        default void timeUpdated(int runningTime, int leftTime) {
        }

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        default void onBinderDied() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trafficTick = this::sendTraffic;
    private Callback callback;
    private long bandwidthTimeout;

    /** The core runs in this process, so its binder never dies and listenForDeath has nothing to watch. */
    public ShadowsocksConnection(boolean listenForDeath) {
    }

    public long getBandwidthTimeout() {
        return bandwidthTimeout;
    }

    public void setBandwidthTimeout(long timeout) {
        bandwidthTimeout = timeout;
        handler.removeCallbacks(trafficTick);
        if (callback != null && timeout > 0) handler.postDelayed(trafficTick, timeout);
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) return;
        this.callback = callback;
        Core.INSTANCE.getCallbacks().add(callback);
        IShadowsocksService service = () -> Core.INSTANCE.getState().ordinal();
        handler.post(() -> callback.onServiceConnected(service));
        setBandwidthTimeout(bandwidthTimeout);
    }

    public void disconnect(Context context) {
        Core.INSTANCE.getCallbacks().remove(callback);
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void sendTraffic() {
        if (Core.INSTANCE.getState() == BaseService.State.Connected) {
            callback.trafficUpdated(DataStore.INSTANCE.getProfileId(), Core.INSTANCE.getTraffic());
        }
        handler.postDelayed(trafficTick, bandwidthTimeout);
    }
}
