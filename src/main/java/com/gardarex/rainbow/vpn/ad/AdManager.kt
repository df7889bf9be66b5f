/*
 * Holds one presenter per ad placement and picks it by a location string such as "i_start" or
 * "n_end". Call init first: it gives each presenter its unit ids and key. startAndLoad starts
 * every presenter and then requests ads, while the show methods display only what has already
 * loaded. destroyAll sets mDestroyed, which blocks loading and showing until startAll clears it
 * again.
 */
package com.gardarex.rainbow.vpn.ad

import android.app.Activity
import android.content.Context

import com.gardarex.rainbow.vpn.ad.adview.TemplateView
import com.gardarex.rainbow.vpn.ad.presenter.BannerAdPresenter
import com.gardarex.rainbow.vpn.ad.presenter.InterstitialAdPresenter
import com.gardarex.rainbow.vpn.ad.presenter.NativeAdPresenter
import com.gardarex.rainbow.vpn.ad.presenter.RewordAdPresenter
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.FirebaseUtils

import timber.log.Timber

object AdManager {
    /**
     * Each location key maps to one of these fields in init, loadAd, isLoaded and the show, start
     * and destroy methods, so a new placement needs an entry in each of them.
     */
    private val bStartAdPresenter = BannerAdPresenter()

    private val iStartAdPresenter = InterstitialAdPresenter()
    private val iEndAdPresenter = InterstitialAdPresenter()
    private val iResumeAdPresenter = InterstitialAdPresenter()
    private val iBtn1AdPresenter = InterstitialAdPresenter()
    private val rBtn2AdPresenter = RewordAdPresenter()

    private val nStartAdPresenter = NativeAdPresenter()
    private val nEndAdPresenter = NativeAdPresenter()

    /**
     * Set only by destroyAll and cleared only by startAll. While it is true, loadAd, showAd and
     * showNativeAd return without acting.
     */
    private var mDestroyed = false

    fun init(context: Context) {
        // Each configured id gets h as a prefix: with h = "A" and iStart = ["1", "2"], the
        // presenter receives ["A/1", "A/2"].
        val h = DataUtil.admobConfig.h

        bStartAdPresenter.init(DataUtil.admobConfig.bStart.map { "$h/$it" }, "b_start", context)

        iStartAdPresenter.init(DataUtil.admobConfig.iStart.map { "$h/$it" }, "i_start", context)
        iEndAdPresenter.init(DataUtil.admobConfig.iEnd.map { "$h/$it" }, "i_end", context)
        iResumeAdPresenter.init(DataUtil.admobConfig.iResume.map { "$h/$it" }, "i_resume", context)
        iBtn1AdPresenter.init(DataUtil.admobConfig.iBtn1.map { "$h/$it" }, "button1", context)

        rBtn2AdPresenter.init(DataUtil.admobConfig.rBtn2.map { "$h/$it" }, "button2", context)

        nStartAdPresenter.init(DataUtil.admobConfig.nStart.map { "$h/$it" }, "n_start", context)
        nEndAdPresenter.init(DataUtil.admobConfig.nEnd.map { "$h/$it" }, "n_end", context)
    }

    /**
     * Exits when destroyed or when ads are disabled in DataUtil.
     */
    private fun loadAll() {
        if (mDestroyed) return
        if (!DataUtil.isAdEnabled()) return
        loadAd("b_start")

        loadAd("i_start")
        loadAd("i_end")
        loadAd("i_resume")
        loadAd("button1")

        loadAd("button2")

        loadAd("n_start")
        loadAd("n_end")
    }

    /**
     * An unknown location matches no branch and is ignored.
     */
    fun loadAd(location: String) {
        if (mDestroyed) return

        when (location) {
            "b_start" -> bStartAdPresenter.doLoad()
            "i_start" -> iStartAdPresenter.doLoad()
            "i_end" -> iEndAdPresenter.doLoad()
            "i_resume" -> iResumeAdPresenter.doLoad()
            "button1" -> iBtn1AdPresenter.doLoad()
            "button2" -> rBtn2AdPresenter.doLoad()
            "n_start" -> nStartAdPresenter.doLoad()
            "n_end" -> nEndAdPresenter.doLoad()
        }
    }

    /**
     * An unknown location reports false.
     */
    fun isLoaded(location: String): Boolean {
        return when (location) {
            "b_start" -> bStartAdPresenter.isLoaded()
            "i_start" -> iStartAdPresenter.isLoaded()
            "i_end" -> iEndAdPresenter.isLoaded()
            "i_resume" -> iResumeAdPresenter.isLoaded()
            "button1" -> iBtn1AdPresenter.isLoaded()
            "button2" -> rBtn2AdPresenter.isLoaded()
            "n_start" -> nStartAdPresenter.isLoaded()
            "n_end" -> nEndAdPresenter.isLoaded()
            else -> false
        }
    }

    /**
     * "n_start" and "n_end" can pass the isLoaded check but match no branch here; native ads go
     * through showNativeAd instead.
     */
    fun showAd(location: String, activity: Activity) {
        if (mDestroyed || !isLoaded(location)) {
            Timber.d("not show $location")
            return
        }
        Timber.d("show $location")

        when (location) {
            "b_start" -> bStartAdPresenter.showAd(activity)
            "i_start" -> iStartAdPresenter.showAd(activity)
            "i_resume" -> iResumeAdPresenter.showAd(activity)
            "i_end" -> iEndAdPresenter.showAd(activity)
            "button1" -> iBtn1AdPresenter.showAd(activity)
            "button2" -> rBtn2AdPresenter.showAd(activity)
        }
    }

    fun showNativeAd(location: String, templateView: TemplateView) {
        // Logged before the checks, so attempts that end up showing nothing are recorded too.
        FirebaseUtils.logDebug("beforeShowNativeAd", location)

        if (mDestroyed || !isLoaded(location)) return

        when (location) {
            "n_start" -> nStartAdPresenter.showAd(templateView)
            "n_end" -> nEndAdPresenter.showAd(templateView)
        }
    }

    /**
     * Unlike the load and show methods, this does not check mDestroyed.
     */
    fun refreshNativeAd(location: String) {
        Timber.d("refreshNativeAd $location")
        when (location) {
            "n_start" -> nStartAdPresenter.refresh()
            "n_end" -> nEndAdPresenter.refresh()
        }
    }

    /**
     * startAll must run first: it clears mDestroyed, and otherwise loadAll would return early
     * after a destroyAll.
     */
    fun startAndLoad() {
        startAll()
        loadAll()
    }

    /**
     * When ads are disabled, this returns before clearing mDestroyed, so a destroyed manager stays
     * destroyed.
     */
    private fun startAll() {
        if (!DataUtil.isAdEnabled()) return
        bStartAdPresenter.start()

        iStartAdPresenter.start()
        iEndAdPresenter.start()
        iResumeAdPresenter.start()
        iBtn1AdPresenter.start()

        rBtn2AdPresenter.start()

        nEndAdPresenter.start()
        nStartAdPresenter.start()
        mDestroyed = false
        Timber.d("startAll")
    }

    /**
     * Repeated calls do nothing until startAll clears the flag.
     */
    fun destroyAll() {
        if (mDestroyed) return
        destroyBannerAd()
        destroyInterstitialAd()
        destroyRewardedAd()
        destroyNativeAd()
        mDestroyed = true
    }

    private fun destroyBannerAd() {
        bStartAdPresenter.destroy()
    }

    private fun destroyInterstitialAd() {
        iStartAdPresenter.destroy()
        iEndAdPresenter.destroy()
        iResumeAdPresenter.destroy()
        iBtn1AdPresenter.destroy()
    }

    private fun destroyRewardedAd() {
        rBtn2AdPresenter.destroy()
    }

    private fun destroyNativeAd() {
        nEndAdPresenter.destroy()
        nStartAdPresenter.destroy()
    }
}
