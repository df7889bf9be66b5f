// Stand-in for the Google Mobile Ads SDK (not served here): loads native test ads for one unit.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    private val handler = Handler(Looper.getMainLooper())

    /** True from loadAd() until its answer has been delivered. */
    var isLoading = false
        private set

    /**
     * The request is ignored here, and the answer comes from TestAds with a fixed headline,
     * whereas the Mobile Ads SDK loads the unit over the network using the request.
     */
    fun loadAd(request: AdRequest) {
        isLoading = true
        TestAds.answer(context, handler, adUnitId, {
            isLoading = false
            onNativeAdLoaded?.onNativeAdLoaded(NativeAd("Test ad", "Native test ad of $adUnitId"))
            adListener?.onAdLoaded()
        }, {
            isLoading = false
            adListener?.onAdFailedToLoad(it)
        })
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(context, adUnitId, onNativeAdLoaded, adListener)
    }
}
