/*
 * Groups reward ads built from identifiers for one location. Calls run in order: init, doLoad,
 * then showAd, which shows the first loaded entry. isLoaded tells callers whether a show call will
 * display anything.
 */
package com.gardarex.rainbow.vpn.ad.presenter

import android.app.Activity
import android.content.Context
import com.gardarex.rainbow.vpn.ad.adtype.RewordAdType

class RewordAdPresenter {
    private var mAds = arrayListOf<RewordAdType>()

    fun init(
        ads: List<String>,
        location: String,
        context: Context
    ) {
        // Destroying before clearing keeps earlier entries from being dropped while still active.
        destroy()
        mAds.clear()
        ads.forEach { mAds.add(RewordAdType(it, location, context)) }
    }

    fun doLoad() {
        mAds.forEach { it.loadAd() }
    }

    fun showAd(activity: Activity) {
        mAds.forEach {
            // The scan stops at the first loaded entry. If none is loaded, the call returns
            // without showing anything.
            if (it.isLoaded()) {
                doShow(activity,it)
                return
            }
        }
    }

    fun isLoaded(): Boolean {
        return mAds.any { it.isLoaded() }
    }

    private fun doShow(activity: Activity, ad: RewordAdType) {
        ad.showAd(activity)
    }

    fun start() {
        mAds.forEach { it.start() }
    }

    fun destroy() {
        mAds.forEach { it.destroy() }
    }
}
