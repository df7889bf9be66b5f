// Stand-in for the Google Mobile Ads SDK (not served here): events of a banner or native ad.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdOpened() {}

    open fun onAdClosed() {}
}
