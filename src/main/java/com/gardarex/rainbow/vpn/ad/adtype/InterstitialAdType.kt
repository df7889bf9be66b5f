/*
 * Loads and shows one AdMob interstitial for an ad unit and placement, retrying failed loads with
 * a growing delay. loadAd() sends a request, and the load callback either stores the ad or
 * schedules loadNext(). showAd() hands the stored ad to the SDK together with a callback that
 * clears it once shown and loads the next ad when it is dismissed. isLoaded depends on whether an
 * ad is held, while isLoading and mDestroyed decide whether a new request may start. destroy()
 * drops the ad and cancels retries, and start() must run again before loading resumes.
 */
package com.gardarex.rainbow.vpn.ad.adtype

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gardarex.rainbow.vpn.utils.AdLogUtil
import com.gardarex.rainbow.vpn.utils.ObserveUtil
import com.gardarex.rainbow.vpn.utils.SubUtils

import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.pow

import timber.log.Timber

/**
 * Because this is a data class, equality comes from adId, location and context only.
 */
data class InterstitialAdType(
    val adId: String,
    val location: String,
    private val context: Context,
) {

    private var mInterstitialAd: InterstitialAd? = null
    /**
     * A successful show, a failed show, a failed load and destroy() all turn this false by
     * clearing mInterstitialAd.
     */
    val isLoaded: Boolean
        get() {
            return mInterstitialAd != null
        }
    private var isLoading = false
    private var mDestroyed = false
    private var mRetryTimes = 0
    private var loadStartTime = System.currentTimeMillis()
    private var loadNextDisposable: Disposable? = null


    fun loadAd() {
        if (isLoading || isLoaded) {
            return
        }
        if (mDestroyed) return
        // The pre-increment makes the first attempt report 1 and sets the exponent that loadNext()
        // uses.
        AdLogUtil.reportLoad("interstitial", location, adId, ++mRetryTimes)
        val adRequest = AdRequest.Builder().build()
        isLoading = true
        loadStartTime = System.currentTimeMillis()
        // The result arrives later on loadAdCallBack, and until then isLoading blocks repeat
        // calls.
        InterstitialAd.load(context, adId, adRequest, loadAdCallBack)
    }

    private val loadAdCallBack = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            isLoading = false
            mInterstitialAd = interstitialAd
            AdLogUtil.reportLoaded(
                true,
                "interstitial",
                location,
                adId,
                -1,
                "",
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            // The next failure backs off from 2 again.
            mRetryTimes = 0
            // Listeners receive the placement name of the ad that is now ready.
            SubUtils.interstitialAdLoadSuccess.onNext(location)
            loadNextDisposable?.dispose()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            isLoading = false
            mInterstitialAd = null

            AdLogUtil.reportLoaded(
                false,
                "interstitial",
                location,
                adId,
                adError.code,
                adError.message,
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            // No fill stops any further retries until start() is called again
            if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
                mDestroyed = true
            }
            loadNext()
        }
    }

    fun showAd(activity: Activity) {
        if (!isLoaded) return
        // The callback is set before show() so that the shown, dismissed and failed events reach
        // showAdCallBack.
        mInterstitialAd?.fullScreenContentCallback = showAdCallBack
        mInterstitialAd?.show(activity)
    }

    private val showAdCallBack = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            SubUtils.interstitialAdClose.onNext(location)
            // The ad was already cleared when it showed, so the isLoaded guard lets this request
            // for the next ad through.
            loadAd()
            AdLogUtil.reportClose("interstitial", location, adId)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // The ad can't be used again: dropping it lets the next loadAd() go ahead, and the
            // close event lets the flow waiting for it go on.
            mInterstitialAd = null
            SubUtils.interstitialAdClose.onNext(location)
            AdLogUtil.reportShow(
                false,
                "interstitial",
                location,
                adId,
                adError.message
            )
        }

        override fun onAdImpression() {
            Timber.d("imp")

        }

        override fun onAdShowedFullScreenContent() {
            // Clearing the ad on show makes each loaded ad single-use and lets loadAd() request a
            // new one.
            mInterstitialAd = null
            AdLogUtil.reportShow(true, "interstitial", location, adId)
            SubUtils.adEvent.onNext(3)
        }
    }

    fun loadNext() {
        if (mDestroyed) return
        // Retry with an exponential delay based on the attempt count
        loadNextDisposable = ObserveUtil.intervalRun(2.0.pow(mRetryTimes).toLong()) {
            loadAd()
        }
    }

    fun start() {
        // This only clears the flag, so nothing loads until loadAd() is called.
        mDestroyed = false
    }

    fun destroy() {
        mInterstitialAd = null
        mRetryTimes = 0
        isLoading = false
        mDestroyed = true
        // Disposing the timer stops a scheduled retry before it can call loadAd().
        loadNextDisposable?.dispose()
        AdLogUtil.reportDestroy("interstitial", location, adId)
    }
}
