// Stand-in for the VPN core (com.github.shadowsocks), an engine not served by any registry here: it runs in-process
// on the main looper and builds no tunnel. A start goes Connecting -> Connected, grants 3600 seconds that addTime
// extends, ticks once a second while connected and stops by itself when the time is used up; every connected
// callback hears each step.
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.TrafficStats as DeviceTraffic
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.work.Configuration
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import kotlin.reflect.KClass

object Core : Configuration.Provider {
    lateinit var app: Application
    private lateinit var handler: Handler

    var state = BaseService.State.Idle
        private set
    /** The traffic of the running session, sampled once a second. */
    var traffic = TrafficStats()
        private set
    val callbacks = LinkedHashSet<ShadowsocksConnection.Callback>()

    private var profile: Profile? = null
    private var timeAll = 0
    private var runningTime = 0
    private var txBase = 0L
    private var rxBase = 0L

    val currentProfile: Profile? get() = ProfileManager.getProfile(DataStore.profileId)

    /** A fresh process: nothing runs and no one is connected. */
    fun init(app: Application, configureIntent: KClass<out Any>) {
        this.app = app
        handler = Handler(Looper.getMainLooper())
        state = BaseService.State.Idle
        callbacks.clear()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun updateNotificationChannels() {
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel("service-vpn", "VPN Service", NotificationManager.IMPORTANCE_LOW)
        )
    }

    fun switchProfile(id: Long) {
        DataStore.profileId = id
    }

    fun startService() {
        if (state.canStop) return
        profile = currentProfile ?: return
        timeAll = 3600
        runningTime = 0
        txBase = DeviceTraffic.getUidTxBytes(Process.myUid())
        rxBase = DeviceTraffic.getUidRxBytes(Process.myUid())
        traffic = TrafficStats()
        changeState(BaseService.State.Connecting)
        handler.postDelayed({
            changeState(BaseService.State.Connected)
            handler.postDelayed(::tick, 1000)
        }, 1000)
    }

    fun stopService() {
        if (!state.canStop) return
        changeState(BaseService.State.Stopping)
        handler.post { changeState(BaseService.State.Stopped) }
    }

    fun addTime(seconds: Int) {
        timeAll += seconds
    }

    private fun tick() {
        runningTime++
        val tx = DeviceTraffic.getUidTxBytes(Process.myUid()) - txBase
        val rx = DeviceTraffic.getUidRxBytes(Process.myUid()) - rxBase
        traffic = TrafficStats(tx - traffic.txTotal, rx - traffic.rxTotal, tx, rx)
        val left = timeAll - runningTime
        callbacks.toList().forEach { it.timeUpdated(runningTime, left) }
        if (left <= 0) stopService() else handler.postDelayed(::tick, 1000)
    }

    private fun changeState(state: BaseService.State) {
        handler.removeCallbacksAndMessages(null)
        this.state = state
        callbacks.toList().forEach { it.stateChanged(state, profile?.name, null) }
    }
}
