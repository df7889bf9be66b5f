// Stand-in for the Google Mobile Ads SDK (not served here): a banner is a plain view showing its unit's text.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private val loads = Handler(Looper.getMainLooper())
    private val text = TextView(context).also { addView(it) }

    fun setAdSize(size: AdSize) {
        minimumHeight = (size.height * resources.displayMetrics.density).toInt()
    }

    /** Fills the view with a test ad after a short while: loaded, then impression. */
    fun loadAd(request: AdRequest) {
        TestAds.answer(context, loads, adUnitId, {
            text.text = "Test ad: $adUnitId"
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    /** Drops a pending load and the shown ad. */
    fun destroy() {
        loads.removeCallbacksAndMessages(null)
        text.text = ""
    }
}
