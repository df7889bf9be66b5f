/*
 * Wraps one rewarded ad unit. loadAd() requests an ad through RewardedAd.load; the load callback
 * either stores the ad or reports the failure and schedules a retry, and showAd() displays the ad
 * with a full-screen callback attached. The isLoading flag, mRewardedAd and mDestroyed together
 * gate loadAd(), so no request starts while one is in flight, once an ad is held, or after the
 * instance is stopped. Whether the user earned the reward is tracked in earned, published on
 * rewardAdClose when the ad is dismissed or fails to show, and reset with each new load. destroy()
 * drops the ad and cancels retries.
 */
package com.gardarex.rainbow.vpn.ad.adtype

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.gardarex.rainbow.vpn.utils.AdLogUtil
import com.gardarex.rainbow.vpn.utils.ObserveUtil
import com.gardarex.rainbow.vpn.utils.SubUtils
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.pow

data class RewordAdType(val adId: String, val location: String, private val context: Context) {
    private var loadStartTime = System.currentTimeMillis()

    private var mRewardedAd: RewardedAd? = null

    private var isLoading = false
    private var mDestroyed = false
    private var mRetryTimes = 0
    private var loadNextDisposable: Disposable? = null
    private var earned = false

    fun isLoaded(): Boolean {
        return mRewardedAd != null
    }

    fun loadAd() {
        if (isLoading || isLoaded() || mDestroyed) {
            return
        }
        AdLogUtil.reportLoad("reward", location, adId, ++mRetryTimes)
        val adRequest = AdRequest.Builder().build()
        isLoading = true
        // Cleared for each load so that a reward from the previous ad is not reported for the next
        // one.
        earned = false
        loadStartTime = System.currentTimeMillis()
        RewardedAd.load(context, adId, adRequest, loadAdCallBack)
    }

    fun showAd(activity: Activity) {
        if (!isLoaded() || mDestroyed) {
            return
        }
        mRewardedAd?.fullScreenContentCallback = showAdCallBack
        // The lambda runs when the user earns the reward; the flag it sets is what the dismiss
        // callback later publishes.
        mRewardedAd?.show(activity) {
            earned = true
            AdLogUtil.reportReward("reward", location, adId)
        }
    }

    private var loadAdCallBack: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            isLoading = false
            mRewardedAd = null
            val cost = System.currentTimeMillis() - loadStartTime
            AdLogUtil.reportLoaded(
                false,
                "reward",
                location,
                adId,
                adError.code,
                adError.message,
                cost,
                mRetryTimes
            )
            // A no-fill error stops further attempts: loadNext() returns at once, and loadAd() is
            // refused until start() clears mDestroyed.
            if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
                mDestroyed = true
            }
            loadNext()
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            isLoading = false
            mRewardedAd = rewardedAd
            val cost = System.currentTimeMillis() - loadStartTime
            AdLogUtil.reportLoaded(true, "reward", location, adId, -1, "", cost, mRetryTimes)
            // The next failure backs off from 2 again.
            mRetryTimes = 0
            SubUtils.rewardAdLoadSuccess.onNext(location)
            loadNextDisposable?.dispose()
        }
    }

    private var showAdCallBack: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            SubUtils.rewardAdClose.onNext(earned)
            AdLogUtil.reportClose("reward", location, adId)
            // mRewardedAd was already cleared in onAdShowedFullScreenContent, so isLoaded() does
            // not block this reload.
            loadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // The ad can't be used again: dropping it lets the next loadAd() go ahead, and
            // listeners learn that no reward was earned.
            mRewardedAd = null
            SubUtils.rewardAdClose.onNext(earned)
            AdLogUtil.reportShow(false, "reward", location, adId, adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            AdLogUtil.reportShow(true, "reward", location, adId)
            // Dropping the shown ad lets the loadAd() in the dismiss handler fetch a new one.
            mRewardedAd = null
            SubUtils.adEvent.onNext(4)
        }

    }

    fun loadNext() {
        if (mDestroyed) {
            return
        }
        // retry after a delay that doubles with each attempt
        loadNextDisposable = ObserveUtil.intervalRun(2.0.pow(mRetryTimes).toLong()) {
            loadAd()
        }
    }


    fun start() {
        // Clears only the stop flag; no request is made until loadAd() is called.
        mDestroyed = false
    }

    fun destroy() {
        mRewardedAd = null
        mRetryTimes = 0
        isLoading = false
        mDestroyed = true
        loadNextDisposable?.dispose()
        AdLogUtil.reportDestroy("reward", location, adId)
    }
}
