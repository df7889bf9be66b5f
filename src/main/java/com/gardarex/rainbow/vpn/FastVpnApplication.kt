/*
 * Sets up app-wide services when the process starts. Core, Firebase, PkUtils and the Firebase user
 * are initialised in every process of the app. Theme, config, Mobile Ads and AdManager are set up
 * only when the current process is the main one. The main process is found by matching this
 * process's pid among the running processes and comparing that entry's name with the package name.
 * WorkManager configuration is supplied by delegating Configuration.Provider to Core.
 */
package com.gardarex.rainbow.vpn

import android.app.ActivityManager
import android.content.Context
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.ui.MainActivity
import com.gardarex.rainbow.vpn.utils.DataUtils
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.PkUtils
import com.gardarex.rainbow.vpn.utils.ThemeUtils
import timber.log.Timber

class FastVpnApplication : MultiDexApplication(), Configuration.Provider by Core {
    override fun onCreate() {
        super.onCreate()
        // Runs before the process check, so Core is initialised in every process of the app, not
        // only the main one.
        Core.init(this, MainActivity::class)
        val mainProcess = isMainProcess
        Timber.d("mainProcess=$mainProcess")
        FirebaseApp.initializeApp(this.baseContext)
        PkUtils.init(this)
        FirebaseUtils.initUser(this.baseContext)
        // Everything in this block runs only in the main process, so other processes skip theme,
        // config and ad setup.
        if (mainProcess) {
            Timber.d("main")
            ThemeUtils.initDefaultNightTheme(this.baseContext)
            DataUtils.initConfig(this.baseContext)
            MobileAds.initialize(this) {}
            // The listed device is treated as a test device for every ad request made after this
            // configuration is set.
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("821ED858C45A96C1605B6E5A679E74B1"))
                .build()
            MobileAds.setRequestConfiguration(configuration)
            AdManager.init(this.baseContext)
        }
    }

    /**
     * Scans the running processes for the entry whose pid is this process's pid and takes its
     * name. If several entries match, the last one wins; if none match, the name stays empty and
     * isMainProcess becomes false.
     */
    private val currentProcessName: String
        get() {
            val pid = android.os.Process.myPid()
            var processName = ""
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return processName
        }
    /**
     * True only for the process whose name equals the package name; any process running under
     * another name counts as secondary.
     */
    private val isMainProcess: Boolean
        get() = applicationContext.packageName == currentProcessName

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Core rebuilds its notification channels after every configuration change.
        Core.updateNotificationChannels()
    }
}
