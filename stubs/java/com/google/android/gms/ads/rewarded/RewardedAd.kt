// Stand-in for the Google Mobile Ads SDK (not served here): a rewarded test ad shown as a dialog; it
// grants its reward only when it stayed open REWARD_AFTER_MS.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.TestAds

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        val shownAt = SystemClock.uptimeMillis()
        TestAds.showFullScreen(
            activity,
            "Rewarded test ad: $adUnitId\nStay ${REWARD_AFTER_MS / 1000} s for the reward",
            fullScreenContentCallback
        ) {
            if (SystemClock.uptimeMillis() - shownAt >= REWARD_AFTER_MS) {
                // The reward is always amount 1 of type "reward" here, while the SDK reports the
                // amount and type set up for the ad unit.
                listener.onUserEarnedReward(RewardItem(1, "reward"))
            }
        }
    }

    companion object {
        const val REWARD_AFTER_MS = 5000L

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            TestAds.load(context, Handler(Looper.getMainLooper()), adUnitId, callback) { RewardedAd(adUnitId) }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)
