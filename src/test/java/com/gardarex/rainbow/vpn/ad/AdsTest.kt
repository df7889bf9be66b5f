/*
 * Exercises the ad layer both through the main screen and on single ad objects: add-time buttons
 * paid for with interstitial and rewarded ads, the loading countdown, banner and native ads, the
 * resume ad, retries with growing delays, ads that cannot show, no fill, and AdManager's destroyed
 * state. Ad units come from the backend's adinfo object, which adUnits overwrites before the hello
 * fetches it. Test ads appear as dialogs whose texts name their unit and close through
 * android.R.id.closeButton. Handler delays advance with idle and the computation-scheduler
 * countdowns with tick, so each test mixes the two in the order the app needs.
 */
package com.gardarex.rainbow.vpn.ad

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gardarex.rainbow.vpn.AppTest
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ad.adtype.InterstitialAdType
import com.gardarex.rainbow.vpn.ad.adtype.RewordAdType
import com.gardarex.rainbow.vpn.ui.MainActivity
import com.gardarex.rainbow.vpn.ui.dialog.LoadingDialog
import com.gardarex.rainbow.vpn.ui.dialog.ResumeDialog
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.NetworkUtils
import com.gardarex.rainbow.vpn.utils.SubUtils
import com.google.gson.JsonArray

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Add time, the ads, the resume ad and the ad rules they rest on. */
class AdsTest : AppTest() {
    /**
     * Prefix shared by every ad unit id in these tests; a number is appended and then matched in
     * the shown ad's text.
     */
    private val unit = "ca-app-pub-0000000000000000/"
    /**
     * The form hh:mm:ss that the state text takes once connected and showing the time left.
     */
    private val time = Regex("\\d\\d:\\d\\d:\\d\\d")

    /** Taps connect, runs until the time left shows, then closes the start ad(s) and the guide. */
    private fun connect(main: MainActivity): TextView {
        val state = main.findViewById<TextView>(R.id.state)
        state.performClick()
        idle(1000)
        // Ticks at most ten seconds, one at a time, stopping as soon as the countdown has given
        // way to the time left.
        repeat(10) { if (!state.text.matches(time)) tick(1) }
        // Dismissing one dialog can open the next (start ad, then guide), so this loops until none
        // is showing.
        while (ShadowDialog.getShownDialogs().any { it.isShowing }) {
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            idle()
        }
        return state
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Joins every TextView's text in the tree depth-first with spaces; views that are neither add
     * an empty string.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /**
     * All texts of the ad dialog, read from the latest dialog's window so both the ad kind and its
     * unit can be matched.
     */
    private fun shownAd() = texts(latest().window!!.decorView)

    private fun closeAd() = latest().findViewById<View>(android.R.id.closeButton).performClick()

    /**
     * Replaces the unit list for one adinfo key on the backend; it must run before openMain so the
     * hello carries it.
     */
    private fun adUnits(key: String, vararg ids: String) =
        backend.data["adinfo"].asJsonObject.add(key, JsonArray().apply { ids.forEach { add(it) } })

    @Test
    fun addTimeButtonsAddOneHourAndTwoHoursForTheReward() {
        val main = openMain().get()
        val state = connect(main)
        // A connection starts with one hour, so the time left right after connecting reads
        // 00:59:ss.
        assertTrue(state.text.startsWith("00:59:"))

        // Button 1: the hour is added at once; the dialog's button then shows the interstitial.
        main.findViewById<View>(R.id.btn1).performClick()
        idle(1000)
        assertTrue(state.text.startsWith("01:59:"))
        latest().findViewById<View>(R.id.confirm).performClick()
        assertTrue(shownAd().contains("Interstitial test ad: ${unit}5000000001"))
        closeAd()

        // Button 2: the rewarded ad kept open 5 s earns two hours.
        main.findViewById<View>(R.id.btn2).performClick()
        assertTrue(shownAd().contains("Rewarded test ad: ${unit}6000000001"))
        // Five seconds of looper time with the rewarded ad open earn the reward: 01:59 plus two
        // hours reads 03:59, with one admob_reward event.
        idle(5000)
        closeAd()
        idle(1000)
        assertTrue(state.text.startsWith("03:59:"))
        assertEquals(1, events("admob_reward").size)
    }

    @Test
    fun rewardClosedEarlyAddsHalfAnHourAndAskingAgainWaitsForTheNextLoad() {
        // Only one unit for button 2, so once its ad has been shown nothing is loaded until that
        // unit reloads.
        adUnits("rBtn2", "6000000001")
        val main = openMain().get()
        val state = connect(main)
        val btn2 = main.findViewById<TextView>(R.id.btn2)
        btn2.performClick()
        closeAd() // at once: no reward, half an hour
        idle()
        // The failed dialog's button asks again while the one unit reloads.
        latest().findViewById<View>(R.id.tv_get_all_time).performClick()
        val loading = latest()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        // The button counts down from 10 and stays disabled while the ad reloads behind the
        // loading dialog.
        assertEquals("Loading ad… 10", btn2.text.toString())
        assertFalse(btn2.isEnabled)
        tick(1)
        // One tick brings the reload: 00:59 plus the half hour for closing early reads 01:29, the
        // loading dialog closes and the ad shows.
        assertTrue(state.text.startsWith("01:29:"))
        assertEquals("Loading ad… 9", btn2.text.toString())
        assertFalse(loading.isShowing)
        assertTrue(shownAd().contains("Rewarded test ad: ${unit}6000000001"))
        // The other nine seconds run the button's countdown out; it turns back to its label,
        // enabled, with no failure toast.
        tick(9)
        assertEquals("+ 2 HOURS", btn2.text.toString())
        assertTrue(btn2.isEnabled)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rewardThatNeverLoadsToastsAfterTenSeconds() {
        // With this unit the load never succeeds: the loading dialog lasts nine ticks, closes on
        // the tenth with the load_ad_failed toast, and an admob_loaded event for button2 reports
        // error_code=3 and is_success=false.
        adUnits("rBtn2", "")
        val main = openMain().get()
        connect(main)
        main.findViewById<View>(R.id.btn2).performClick()
        val loading = latest()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        tick(9)
        assertTrue(loading.isShowing)
        tick(1)
        assertFalse(loading.isShowing)
        assertEquals(app.getString(R.string.load_ad_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(events("admob_loaded").any { "ad_location=button2" in it && "error_code=3" in it && "is_success=false" in it })
    }

    @Test
    fun bannerAndNativeAdsShowWhileConnectedAndEveryAdEventReachesAnalytics() {
        val main = openMain().get()
        connect(main)
        // The banner is present right after connecting, while the native template needs ten more
        // seconds of looper time before it is visible.
        assertTrue(texts(main.findViewById(R.id.ad_container)).contains("Test ad: ${unit}1000000001"))
        idle(10000)
        val native = main.findViewById<View>(R.id.myTemplate)
        assertEquals(View.VISIBLE, native.visibility)
        assertTrue(texts(native).contains("Native test ad of ${unit}7000000001"))

        // Each event is paired with an ad location this run produces; every match must also carry
        // hostname=127.0.0.1.
        for ((name, location) in listOf(
            "admob_load" to "n_start", "admob_loaded" to "b_start", "admob_impression" to "b_start",
            "admob_show" to "i_start", "admob_close" to "i_start"
        )) {
            assertTrue(name, events(name).any { "ad_location=$location" in it && "hostname=127.0.0.1" in it })
        }
    }

    @Test
    fun resumeWhileConnectedOffersTheResumeAdWhenTheRollIsAboveTheConfig() {
        // With resume_ads_p at -1 any roll is above it, so every resume while connected offers the
        // ad; before connecting none is offered.
        backend.data["config"].asJsonObject.addProperty("resume_ads_p", -1)
        val controller = openMain()
        // Pauses and resumes the screen, then counts every ResumeDialog shown so far, a running
        // total rather than a count per call.
        fun resumeDialogs(): Int {
            controller.pause().resume()
            return ShadowDialog.getShownDialogs().count { it is ResumeDialog }
        }
        assertEquals(0, resumeDialogs())
        connect(controller.get())
        assertEquals(1, resumeDialogs())
        latest().findViewById<View>(R.id.resume_confirm).performClick()
        assertTrue(shownAd().contains("Interstitial test ad: ${unit}4000000001"))
        closeAd()

        // The new threshold only applies once a hello brings it: the resume that starts that hello
        // still adds a dialog (total 2), and the resume after the config arrives adds none.
        backend.data["config"].asJsonObject.addProperty("resume_ads_p", 100)
        NetworkUtils.resetHelloTime()
        assertEquals(2, resumeDialogs())
        waitFor { DataUtil.appConfig.resume_ads_p == 100 }
        assertEquals(2, resumeDialogs())
    }

    @Test
    fun failedLoadsRetryAfterTwoThenFourSecondsAndASuccessCancelsThePendingRetry() {
        // A rewarded ad made directly, outside AdManager, so its loads are told apart by location
        // retry.
        val ad = RewordAdType(unit + "1", "retry", app)
        // Offline, every load fails with a network error, which is retried.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        // Without an active network every load fails with a network error, which schedules a
        // retry.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        fun loads() = events("admob_load").count { "ad_location=retry" in it }

        // A load answers after 500 ms and the first retry waits 2000 ms, so the second load is
        // seen at 2500 ms but not at 2499; the next retry waits 4000 ms after the second load's
        // 500 ms, the third load appearing at 4500 ms.
        ad.loadAd()
        idle(500 + 1999)
        assertEquals(1, loads())
        idle(1)
        assertEquals(2, loads())
        idle(500 + 3999)
        assertEquals(2, loads())
        idle(1)
        assertEquals(3, loads())
        idle(500)
        // Loaded by a caller while the 8-second retry waits; once shown, that retry must not load.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        ad.loadAd()
        idle(500)
        ad.showAd(track(Robolectric.buildActivity(Activity::class.java)).setup().get())
        idle(10000)
        // Three offline loads plus the caller's make four; the 8 s retry, which falls due during
        // this idle, must not add a fifth once the ad has loaded.
        assertEquals(4, loads())
    }

    @Test
    fun afterAShownAdTheNextFailedLoadRetriesAfterTwoSeconds() {
        val activity = track(Robolectric.buildActivity(Activity::class.java)).setup().get()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val interstitial = InterstitialAdType(unit + "1", "i_retry", app)
        val reward = RewordAdType(unit + "2", "r_retry", app)
        // Both ad types go through the same steps: load online, show, go offline, then close.
        for ((location, load, show) in listOf(
            Triple("i_retry", interstitial::loadAd, interstitial::showAd),
            Triple("r_retry", reward::loadAd, reward::showAd)
        )) {
            shadowOf(connectivity).setActiveNetworkInfo(online)
            load()
            idle(500)
            show(activity)
            shadowOf(connectivity).setActiveNetworkInfo(null)
            closeAd() // reloads; that load fails and is retried 2 s later, not 4 s
            // Closing reloads; that load fails after 500 ms and its retry must come 2 s later,
            // giving three loads by 3000 ms, where a 4 s delay would leave two.
            idle(500 + 2500)
            assertEquals(location, 3, events("admob_load").count { "ad_location=$location" in it })
        }
    }

    @Test
    fun anAdThatFailsToShowIsDroppedAndItsCloseIsReported() {
        // Both close subjects feed one list, so the order and kind of what each reports can be
        // compared in one assertion.
        val closes = mutableListOf<Any>()
        val subs = listOf(SubUtils.interstitialAdClose.subscribe { closes.add(it) }, SubUtils.rewardAdClose.subscribe { closes.add(it) })
        val interstitial = InterstitialAdType(unit + "1", "i_fail", app)
        val reward = RewordAdType(unit + "2", "r_fail", app)
        interstitial.loadAd()
        reward.loadAd()
        idle(500)
        // The activity is already finishing, so neither ad can be shown on it.
        val finishing = track(Robolectric.buildActivity(Activity::class.java)).setup().get().apply { finish() }
        interstitial.showAd(finishing)
        reward.showAd(finishing)
        subs.forEach { it.dispose() }
        // The interstitial reports its close with its location and the rewarded ad with false;
        // both are then no longer loaded.
        assertEquals(listOf<Any>("i_fail", false), closes)
        assertFalse(interstitial.isLoaded)
        assertFalse(reward.isLoaded())
    }

    @Test
    fun noFillStopsEveryAdTypeUntilItIsStartedAgain() {
        // Every adinfo key except h gets the same single unit, so each ad type fails with no fill,
        // logged as error_code=3, eight types in all.
        backend.data["adinfo"].asJsonObject.keySet().filter { it != "h" }.forEach { adUnits(it, "") }
        openMain()
        AdManager.startAndLoad()
        idle(500)
        assertEquals(8, events("admob_loaded").count { "error_code=3" in it })
        // A minute later there are still only the first eight loads: unlike a network error, no
        // fill is not retried.
        idle(60000)
        assertEquals(8, events("admob_load").size)
        // startAndLoad lifts the stop and every type loads again straight away, each logged as its
        // second try.
        AdManager.startAndLoad()
        assertEquals(8, events("admob_load").count { "try_times=2" in it })
    }

    @Test
    fun destroyedAdManagerLoadsNothingUntilStartAndLoad() {
        openMain()
        AdManager.startAndLoad()
        idle(500)
        assertTrue(AdManager.isLoaded("button1"))
        val destroys = events("admob_destroy").size
        // Two calls in a row add 15 admob_destroy events in all and leave nothing loaded.
        AdManager.destroyAll()
        AdManager.destroyAll()
        assertFalse(AdManager.isLoaded("button1"))
        assertEquals(destroys + 15, events("admob_destroy").size)
        AdManager.init(app) // as a new hello's ad config does: fresh units, still destroyed
        val loads = events("admob_load").size
        // While destroyed, loadAd logs no load and nothing becomes loaded until startAndLoad.
        AdManager.loadAd("button1")
        idle(500)
        assertEquals(loads, events("admob_load").size)
        assertFalse(AdManager.isLoaded("button1"))
        AdManager.startAndLoad()
        idle(500)
        assertTrue(AdManager.isLoaded("button1"))
        // Destroyed while every load is in flight, then started again: they all load.
        AdManager.destroyAll()
        AdManager.startAndLoad()
        AdManager.destroyAll()
        AdManager.startAndLoad()
        idle(500)
        // After destroy and start twice in a row with loads in flight, the last start wins and the
        // ads load.
        assertTrue(AdManager.isLoaded("b_start"))
    }
}
