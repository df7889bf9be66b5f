/*
 * Receives an install referrer broadcast and reports its "referrer" extra to FirebaseUtils. It
 * passes flag 1 with the value when the extra is present, and flag 0 when the extra is empty,
 * missing, or reading it throws.
 */
package com.gardarex.rainbow.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import timber.log.Timber

class ReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Received")
        try {
            val referrer = intent.getStringExtra("referrer")
            Timber.d("referrer=$referrer")
            if (TextUtils.isEmpty(referrer)) {
                FirebaseUtils.logPlayInstallOnReceive(0, "null")
            } else {
                // The !! cannot fail here, because TextUtils.isEmpty returned false, which rules
                // out null.
                FirebaseUtils.logPlayInstallOnReceive(1, referrer!!)
            }
        } catch (e: Throwable) {
            FirebaseUtils.logPlayInstallOnReceive(0, "error=" + e.message)
        }
    }
}
