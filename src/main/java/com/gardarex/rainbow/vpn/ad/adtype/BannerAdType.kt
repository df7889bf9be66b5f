/*
 * Manages one AdMob banner view for an ad unit and placement. start() builds the view, loadAd()
 * sends a request, and the shared listener either marks the banner ready or schedules a retry
 * through loadNext(). The flags isLoading, isLoaded and mDestroyed keep a second request from
 * starting and stop retries after destroy() or a no-fill error. showAd() moves the loaded view
 * into the activity's container.
 */
package com.gardarex.rainbow.vpn.ad.adtype

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.utils.AdLogUtil
import com.gardarex.rainbow.vpn.utils.ObserveUtil
import com.gardarex.rainbow.vpn.utils.SubUtils

import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.pow

/**
 * Because this is a data class, equality comes from adId, location and context only, never from
 * the load state.
 */
data class BannerAdType(
    val adId: String,
    val location: String,
    private val context: Context
) {

    private var mAdmobBannerAdView: AdView? = null
    var isLoaded = false
    private var isLoading = false
    private var mDestroyed = false
    private var mRetryTimes = 0
    /**
     * This is set each time a request goes out, so the loaded and failed reports can give the
     * elapsed milliseconds.
     */
    private var loadStartTime = System.currentTimeMillis()
    private var loadNextDisposable: Disposable? = null

    fun loadAd() {
        if (isLoading || isLoaded) {
            return
        }
        if (mDestroyed) {
            return
        }


        // The count goes up before the request, so the first attempt reports 1. It is also the
        // exponent for the delay in loadNext().
        AdLogUtil.reportLoad("banner", location, adId, ++mRetryTimes)

        // Until start() has built a view, nothing is sent and isLoading stays false.
        mAdmobBannerAdView?.let {
            loadStartTime = System.currentTimeMillis()
            isLoading = true
            it.adListener = mAdListener
            it.loadAd(AdRequest.Builder().build())
        }


    }

    private val mAdListener = object : AdListener() {

        override fun onAdLoaded() {
            isLoading = false
            isLoaded = true

            AdLogUtil.reportLoaded(
                true,
                "banner",
                location,
                adId,
                -1,
                "",
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            SubUtils.adEvent.onNext(1)
            // Cancelling the pending retry timer keeps it from starting another load.
            loadNextDisposable?.dispose()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            isLoading = false
            AdLogUtil.reportLoaded(
                false,
                "banner",
                location,
                adId,
                error.code,
                error.message,
                System.currentTimeMillis() - loadStartTime,
                mRetryTimes
            )
            // No fill stops any further retries until start() is called again
            if (error.code == AdRequest.ERROR_CODE_NO_FILL) {
                mDestroyed = true
            }
            // After a no-fill error this returns at once, because mDestroyed is now set.
            loadNext()
        }

        override fun onAdImpression() {
            AdLogUtil.reportImpression("banner", location, adId)
        }

        override fun onAdClicked() {
            AdLogUtil.reportClick("banner", location, adId)

        }

        override fun onAdClosed() {
            AdLogUtil.reportClose("banner", location, adId)
        }
    }

    fun showAd(activity: Activity) {
        if (!isLoaded) {
            return
        }
        val adContainer = activity.findViewById<RelativeLayout>(R.id.ad_container)
        // An Android view that already has a parent can't be added to another one, so the view is
        // detached from its old parent first.
        adContainer?.removeAllViews()
        val bannerParent = mAdmobBannerAdView?.parent as ViewGroup?
        bannerParent?.removeView(mAdmobBannerAdView)
        adContainer?.addView(mAdmobBannerAdView)
        AdLogUtil.reportShow(true, "banner", location, adId)

    }

    fun loadNext() {
        if (mDestroyed) {
            return
        }
        // Retry with an exponential delay based on the attempt count
        loadNextDisposable = ObserveUtil.intervalRun(2.0.pow(mRetryTimes).toLong()) {
            loadAd()
        }
    }

    fun start() {
        // The view is built only once and reused by later start() calls, until destroy() drops it.
        if (mAdmobBannerAdView == null) {
            mAdmobBannerAdView = AdView(context).also {
                it.adUnitId = adId
                it.setAdSize(AdSize.BANNER)
            }
        }
        mDestroyed = false
    }

    fun destroy() {
        // With the count back at 0, the first attempt after the next start() reports 1 and backs
        // off from 2.
        mRetryTimes = 0
        this.isLoaded = false
        // The destroyed view answers no request still in flight, so the flag is cleared here.
        isLoading = false
        mAdmobBannerAdView?.destroy()
        mAdmobBannerAdView = null
        mDestroyed = true
        loadNextDisposable?.dispose()
        AdLogUtil.reportDestroy("banner", location, adId)

    }
}
