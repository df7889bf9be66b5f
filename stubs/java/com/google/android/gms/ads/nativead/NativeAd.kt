// Stand-in for the Google Mobile Ads SDK (not served here): a native test ad is its two texts.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(headline: String, body: String) {
    var headline: String? = headline
        private set
    var body: String? = body
        private set

    /** A destroyed ad has no content left to show. */
    fun destroy() {
        headline = null
        body = null
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
