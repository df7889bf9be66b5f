// Stand-in for the Google Mobile Ads SDK (not served here): no ad server; every load is answered by TestAds.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    var requestConfiguration = RequestConfiguration.Builder().build()
        private set

    /** Nothing to set up without a server; the listener is called on the main looper, as the SDK does. */
    fun initialize(context: Context, listener: () -> Unit) {
        Handler(Looper.getMainLooper()).post { listener() }
    }

    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}
