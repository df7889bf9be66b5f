// Stand-in for the Play Store's install-referrer service (not on this machine): a binder that
// answers the install-referrer client's request with the referrer details given by the run, and
// the device's part under Robolectric (a com.android.vending package whose service answers the
// client's bind intent).
package com.gardarex.rainbow.vpn.stub

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

class PlayStoreReferrerService(
    private val referrer: String,
    private val clickTimeSeconds: Long,
    private val installBeginSeconds: Long
) : IGetInstallReferrerService.Stub() {

    /** The client sends its package_name; the answer holds the keys ReferrerDetails reads. */
    override fun c(request: Bundle): Bundle = Bundle().apply {
        putString("install_referrer", referrer)
        putLong("referrer_click_timestamp_seconds", clickTimeSeconds)
        putLong("install_begin_timestamp_seconds", installBeginSeconds)
    }

    companion object {
        const val PACKAGE = "com.android.vending"
        const val ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val COMPONENT = ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")

        /** The lowest Play Store version code the client accepts. */
        const val MIN_VERSION_CODE = 80837300L

        /**
         * Makes the Play Store package present with its referrer service resolvable for the
         * client's bind intent, and binds that intent to a new service answering these details.
         */
        fun install(context: Context, referrer: String, clickTimeSeconds: Long, installBeginSeconds: Long): PlayStoreReferrerService {
            val service = PlayStoreReferrerService(referrer, clickTimeSeconds, installBeginSeconds)
            val packageManager = shadowOf(context.packageManager)
            packageManager.installPackage(PackageInfo().apply {
                packageName = PACKAGE
                longVersionCode = MIN_VERSION_CODE
                applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
            })
            packageManager.addServiceIfNotPresent(COMPONENT)
            packageManager.addIntentFilterForService(COMPONENT, IntentFilter(ACTION))
            shadowOf(context.applicationContext as Application).setComponentNameAndServiceForBindServiceForIntent(
                Intent(ACTION).setComponent(COMPONENT), COMPONENT, service
            )
            return service
        }
    }
}
