// Stand-in for the VPN core's start contract (com.github.shadowsocks.utils.StartService), not served by any registry
// here: asks for the VPN permission when the system wants it, starts the core once it is granted, and gives true
// when it was denied.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.Core
import timber.log.Timber

class StartService : ActivityResultContract<Void?, Boolean>() {
    private var cachedIntent: Intent? = null

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        cachedIntent = VpnService.prepare(context)
        if (cachedIntent != null) return null
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = cachedIntent!!

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            Core.startService()
            return false
        }
        Timber.e("VPN permission denied: $intent")
        return true
    }
}
