/*
 * Builds one banner ad object per identifier for a location and drives them as a group: init
 * replaces the set, doLoad asks each to load, and showAd later displays the first entry that
 * reports loaded.
 */
package com.gardarex.rainbow.vpn.ad.presenter

import android.app.Activity
import android.content.Context
import com.gardarex.rainbow.vpn.ad.adtype.BannerAdType

class BannerAdPresenter {
    private var mAds = arrayListOf<BannerAdType>()

    fun init(
        ads: List<String>,
        location: String,
        context: Context
    ) {
        destroy()
        mAds.clear()
        ads.forEach { mAds.add(BannerAdType(it, location,context)) }
    }

    fun doLoad() {
        mAds.forEach { it.loadAd() }
    }

    fun showAd(activity: Activity) {
        mAds.forEach {
            if (it.isLoaded) {
                doShow(activity,it)
                // Since forEach is inline, this returns from showAd itself, so at most one banner
                // is shown per call.
                return
            }
        }
    }

    fun isLoaded(): Boolean {
        return mAds.any { it.isLoaded }
    }

    private fun doShow(activity: Activity, ad:BannerAdType) {
        ad.showAd(activity)
    }

    fun start() {
        mAds.forEach { it.start() }
    }

    fun destroy() {
        mAds.forEach { it.destroy() }
    }
}
