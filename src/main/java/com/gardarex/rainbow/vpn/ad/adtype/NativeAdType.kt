/*
 * Wraps one native ad unit. start() builds an AdLoader whose listeners report results back to this
 * object, loadAd() requests an ad, and showInTemplateView() binds the held NativeAd to a
 * TemplateView. Failed loads are reported and retried through loadNext(), with the backoff
 * exponent taken from mRetryTimes; a no-fill error marks the instance destroyed, so retries stop
 * until start() runs again. Closing the ad calls refresh(), which discards the ad and reloads once
 * more than a minute has passed since the last show, and onAdLoaded() then pushes the new ad into
 * the remembered TemplateView. destroy() releases the ad and loader and cancels any pending retry.
 */
package com.gardarex.rainbow.vpn.ad.adtype

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.gardarex.rainbow.vpn.ad.adview.TemplateView
import com.gardarex.rainbow.vpn.utils.AdLogUtil
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.ObserveUtil
import com.gardarex.rainbow.vpn.utils.SubUtils
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.pow

data class NativeAdType(val adId: String, val location: String, private val context: Context) {
    private var loadStartTime = System.currentTimeMillis()
    private var mNativeAd: NativeAd? = null
    private var adLoader: AdLoader? = null
    private var loadNextDisposable: Disposable? = null
    private var mRetryTimes = 0

    private var templateView: TemplateView? = null
    private var mDestroyed = false

    private var isRefreshing = false
    private var canRefresh = false
    private var lastShowTime = 0L
    fun isLoaded(): Boolean {
        return mNativeAd != null
    }

    private fun isLoading(): Boolean {
        return adLoader?.isLoading == true
    }

    fun loadAd() {
        // Skips while a request is in flight, while an ad is held, or after destroy() or a no-fill
        // error. adLoader is null until start() runs, so until then the request below is skipped
        // and only the attempt is counted and reported.
        if (isLoading() || isLoaded() || mDestroyed) {
            return
        }
        // Counts every attempt since the last success or destroy(), the first included. loadNext()
        // uses it as the backoff exponent.
        AdLogUtil.reportLoad("native", location, adId, ++mRetryTimes)
        loadStartTime = System.currentTimeMillis()
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Binds even when mNativeAd is null. setNativeAd is wrapped in runCatching so a throwing view
     * only logs, and only a successful bind enables refresh() and stamps lastShowTime.
     */
    fun showInTemplateView(templateView: TemplateView) {
        this.templateView = templateView
        templateView.visibility = View.VISIBLE
        val result = runCatching {
            templateView.setNativeAd(mNativeAd)
        }
        if (result.isSuccess) {
            canRefresh = true
            lastShowTime = System.currentTimeMillis()
        }
        if (result.isFailure) {
            FirebaseUtils.logDebug("showNativeAdsFail")
        }
    }


    /**
     * Destroys the previously held ad before replacing it, so only one NativeAd is kept alive.
     */
    private var loadAdCallBack =
        NativeAd.OnNativeAdLoadedListener { nativeAd ->
            mNativeAd?.destroy()
            mNativeAd = nativeAd
        }


    private var adListener: AdListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            AdLogUtil.reportClose("native", location, adId)
            refresh()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            AdLogUtil.reportClick("native", location, adId)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)

            AdLogUtil.reportLoaded(
                false,
                "native",
                location,
                adId,
                error.code,
                error.message,
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            // No fill stops retries: loadNext() returns at once, and loadAd() refuses until
            // start() clears mDestroyed.
            if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                mDestroyed = true
            }
            loadNext()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            SubUtils.adEvent.onNext(2)
            // Only a load started by refresh() is pushed into the view that showed the previous
            // ad.
            if (isRefreshing) {
                runCatching {
                    templateView?.setNativeAd(mNativeAd)
                    lastShowTime = System.currentTimeMillis()
                }
            }
            AdLogUtil.reportLoaded(
                true,
                "native",
                location,
                adId,
                -1,
                "",
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            // Resetting here means the next failed attempt counts as 1 again and waits 2^1 = 2.
            // The pending retry is cancelled just after.
            mRetryTimes = 0
            loadNextDisposable?.dispose()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AdLogUtil.reportShow(true, "native", location, adId)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AdLogUtil.reportImpression("native", location, adId)
        }
    }

    fun start() {
        if (adLoader == null) {
            adLoader = AdLoader.Builder(context, adId)
                .forNativeAd(loadAdCallBack)
                .withAdListener(adListener)
                .build()
        }
        mDestroyed = false
    }

    fun refresh() {
        FirebaseUtils.logDebug("beforeRefreshNativeAd" ,location)
        // Example: shown at time t, a close at t+60000 returns early, while one at t+60001 drops
        // the ad and reloads.
        if (!canRefresh || System.currentTimeMillis() - lastShowTime <= 60000L) {
            return
        }
        FirebaseUtils.logDebug("refreshNativeAd" ,location)
        mNativeAd?.destroy()
        mNativeAd = null
        isRefreshing = true
        loadAd()
    }

    fun destroy() {
        // The ad and loader are cleared together, so a later start() builds a fresh AdLoader with
        // the same listeners.
        if (adLoader != null) {
            mNativeAd?.destroy()
            mNativeAd = null
            adLoader = null
        }
        mRetryTimes = 0
        mDestroyed = true
        isRefreshing = false
        canRefresh = false
        loadNextDisposable?.dispose()
        AdLogUtil.reportDestroy("native", location, adId)
    }

    fun loadNext() {
        if (mDestroyed) {
            return
        }
        // retry after a delay that doubles with each attempt
        loadNextDisposable = ObserveUtil.intervalRun(2.0.pow(mRetryTimes).toLong()) {
            FirebaseUtils.logDebug("loadDispose $location $adId native")
            loadAd()
        }
    }
}
