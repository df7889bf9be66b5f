/*
 * A bound Android service that keeps a ShadowsocksConnection open to the VPN backend and passes
 * its state and traffic to a client through ServiceMessageProxy. onCreate sets up the messenger,
 * connects and registers a preference listener, and onDestroy undoes the listener and the
 * connection. A client binds to get the messenger's binder, and unbinding drops the stored client
 * messenger. Connection callbacks map BaseService states to onState, onStart and onStop, and
 * throttle traffic updates. A dead binder or a change to the "serviceMode" preference disconnects
 * and then reconnects the same connection.
 */
package com.gardarex.rainbow.vpn.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.widget.Toast

import androidx.preference.PreferenceDataStore

import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.gardarex.rainbow.vpn.msg.ServiceMessageProxy

import timber.log.Timber

class VpnProxyService : Service(), ShadowsocksConnection.Callback, OnPreferenceDataStoreChangeListener {

    /**
     * One connection object is reused for the whole service life; every reconnect calls disconnect
     * and then connect on this same instance.
     */
    private val connection = ShadowsocksConnection(true)
    /**
     * Time in wall-clock ms of the last forwarded traffic update; starting at 0 lets the first
     * update through the throttle.
     */
    private var lastUpdateTime: Long = 0L

    override fun onCreate() {
        Timber.d("onCreate")
        super.onCreate()
        // Set up before connect so the messenger exists by the time onBind and the connection
        // callbacks call into ServiceMessageProxy.
        ServiceMessageProxy.initMessenger(this)
        // Asks the connection for traffic callbacks every 500 ms; trafficUpdated then forwards at
        // most one in each 1500 ms window.
        connection.bandwidthTimeout = 500
        connection.connect(this, this)
        DataStore.publicStore.registerChangeListener(this)
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        DataStore.publicStore.unregisterChangeListener(this)
        // Paired with the connect in onCreate.
        connection.disconnect(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        Timber.d("onBind")
        // Null when ServiceMessageProxy has no messenger, and then the binding client gets no
        // binder.
        return ServiceMessageProxy.getServiceMessenger()?.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind")
        ServiceMessageProxy.setClientMessenger(null)
        return super.onUnbind(intent)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            // service.state is an ordinal, so an out-of-range value or a failed remote call falls
            // back to Idle, which is reported as not running.
            BaseService.State.values()[service.state]
        } catch (_: Exception) {
            BaseService.State.Idle
        }
        Timber.d("onServiceConnected---stats===$state")
        // Only Connected and Stopped/Idle are reported; any other state is ignored here.
        when (state) {
            BaseService.State.Connected -> {
                ServiceMessageProxy.onState(true)
            }
            BaseService.State.Stopped, BaseService.State.Idle -> {
                ServiceMessageProxy.onState(false)
            }
            else -> {
            }
        }
    }

    override fun onServiceDisconnected() {
    }

    override fun onBinderDied() {
        Timber.d("onBinderDied")
        // Disconnecting first releases the dead binding before a fresh one is made.
        connection.disconnect(this)
        connection.connect(this, this)
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        Timber.d("stateChanged---stats===$state---msg$msg")
        // Only a Stopped state with a non-empty message shows a toast; a null or empty message
        // stays silent.
        if (state == BaseService.State.Stopped && msg != null && msg.isNotEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        when (state) {
            BaseService.State.Connected -> {
                ServiceMessageProxy.onStart()
            }
            BaseService.State.Stopped -> {
                ServiceMessageProxy.onStop()
            }
            else -> {
            }
        }
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        val now = System.currentTimeMillis()
        // A window of 1500 ms: if the last update was forwarded at t=10000, one at 11500 is
        // dropped and one at 11501 is sent; a dropped update does not move lastUpdateTime.
        if (now - lastUpdateTime <= 1500) return
        lastUpdateTime = now
        ServiceMessageProxy.onUpdate(stats)
    }

    override fun trafficPersisted(profileId: Long) {
        Timber.d("trafficPersisted--profileId=$profileId")
    }

    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        // Only the serviceMode key causes a reconnect, so the connection is set up again under the
        // new mode.
        when (key) {
            "serviceMode" -> {
                connection.disconnect(this)
                connection.connect(this, this)
            }
        }
    }
}
