/*
 * Wraps a list of interstitial ads created for one location and forwards load, start and destroy
 * to every entry. After init and doLoad, showAd displays only the first loaded ad in list order.
 */
package com.gardarex.rainbow.vpn.ad.presenter

import android.app.Activity
import android.content.Context
import com.gardarex.rainbow.vpn.ad.adtype.InterstitialAdType

class InterstitialAdPresenter {
    private var mAds = arrayListOf<InterstitialAdType>()

    fun init(
        ads: List<String>,
        location: String,
        context: Context
    ) {
        // Old entries get destroy before clear drops them; on the first call the list is empty and
        // nothing happens.
        destroy()
        mAds.clear()
        ads.forEach {
            mAds.add(InterstitialAdType(it, location, context))
        }
    }

    fun doLoad() {
        mAds.forEach { it.loadAd() }
    }

    fun showAd(activity: Activity) {
        // List order sets priority: with A and B both loaded, only A is shown. If none is loaded,
        // nothing is shown.
        mAds.forEach {
            if (it.isLoaded) {
                doShow(activity,it)
                return
            }
        }
    }

    fun isLoaded(): Boolean {
        return mAds.any { it.isLoaded }
    }

    private fun doShow(activity: Activity, ad:InterstitialAdType) {
        ad.showAd(activity)
    }

    fun start() {
        mAds.forEach { it.start() }
    }

    fun destroy() {
        mAds.forEach { it.destroy() }
    }
}
