/*
 * Manages native ads for one location that are rendered into a TemplateView instead of an
 * Activity. The set is replaced by init, loaded by doLoad, and refresh, start and destroy are
 * forwarded to each entry. showAd picks the first loaded entry.
 */
package com.gardarex.rainbow.vpn.ad.presenter

import android.content.Context
import com.gardarex.rainbow.vpn.ad.adtype.NativeAdType
import com.gardarex.rainbow.vpn.ad.adview.TemplateView

class NativeAdPresenter {
    private var mAds = arrayListOf<NativeAdType>()

    fun init(
        ads: List<String>,
        location: String,
        context: Context,
    ) {
        destroy()
        mAds.clear()
        ads.forEach {
            mAds.add(NativeAdType(it, location, context))
        }
    }

    fun doLoad() {
        mAds.forEach { it.loadAd() }
    }

    fun showAd(templateView: TemplateView) {
        mAds.forEach {
            // Unlike the banner and interstitial types, NativeAdType exposes isLoaded as a
            // function.
            if (it.isLoaded()) {
                doShow(templateView,it)
                return
            }
        }
    }
    fun refresh() {
        mAds.forEach {
            it.refresh()
        }
    }

    fun isLoaded(): Boolean {
        // any returns false on an empty list, so before init or after init with no identifiers
        // this reports not loaded.
        return mAds.any { it.isLoaded() }
    }

    private fun doShow(view:TemplateView,ad: NativeAdType) {
        ad.showInTemplateView(view)
    }

    fun start() {
        mAds.forEach { it.start() }
    }

    fun destroy() {
        mAds.forEach { it.destroy() }
    }
}
