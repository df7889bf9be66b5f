/*
 * Sets up the whole app each time one of its processes starts: utilities, Firebase, the
 * shadowsocks Core (with MainActivity as its activity class), notification channels, theme and
 * stored config. Mobile Ads and AdManager are set up only in the main process. WorkManager takes
 * its configuration from Core through the Configuration.Provider hook.
 */
package com.gardarex.rainbow.vpn

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import androidx.work.Configuration

import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.ui.MainActivity
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.PKUtil
import com.gardarex.rainbow.vpn.utils.ThemeUtil

import timber.log.Timber

class App : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        PKUtil.init(this)
        FirebaseApp.initializeApp(this)
        FirebaseUtils.initUser(this)
        Core.init(this, MainActivity::class)

        Timber.d("appStart")
        Timber.d("appOnCreate ${getCurrentProcessName()}, ${isMainProcess()}")
        Core.updateNotificationChannels()
        ThemeUtil.initDefaultTheme(this)

        // Must come before AdManager.init, which reads the ad unit ids from DataUtil.admobConfig.
        DataUtil.initConfig(this)

        // onCreate runs in every process of the app, so ads are set up only where the process name
        // equals the package name.
        if (isMainProcess()) {
            MobileAds.initialize(this) { }
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("821ED858C45A96C1605B6E5A679E74B1", "F124ACE9FC103AF43C8E9C7C92B69A7C"))
                .build()
            MobileAds.setRequestConfiguration(configuration)
            AdManager.init(this)
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("appConfigChanged")
    }

    /**
     * Scans the running processes for this pid and returns an empty string if none matches, which
     * makes isMainProcess false.
     */
    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    private fun isMainProcess() = applicationContext.packageName == getCurrentProcessName()

    /**
     * WorkManager asks for this when it starts on demand.
     */
    override fun getWorkManagerConfiguration(): Configuration = Core.workManagerConfiguration
}
