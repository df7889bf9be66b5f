/*
 * Drives the main screen through its hello, connect, disconnect and time-up paths against the
 * backend's data and the shadowsocks Core. helloAgain clears the hello throttle and resumes the
 * screen to fetch a fresh answer, and connect taps the state text, moves the countdown clock
 * through its seven seconds of checking and connecting, then idles for the connected animation.
 * Tests then read the state text, flag, dialogs, toasts, profiles and Core's state, plus the
 * requests and analytics events that reached the backend.
 */
package com.gardarex.rainbow.vpn.ui

import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gardarex.rainbow.vpn.AppTest
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ui.dialog.InfoDialog
import com.gardarex.rainbow.vpn.ui.dialog.SummaryDialog
import com.gardarex.rainbow.vpn.ui.dialog.UpdateDialog
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.NetworkUtils
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.ProfileManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen's hello, connect, disconnect and time up. */
class MainFlowTest : AppTest() {
    /**
     * The resource id the country flag's drawable was created from, so flags are compared by id
     * rather than by image.
     */
    private fun MainActivity.flag() = shadowOf(requireViewById<ImageView>(R.id.img_country).drawable).createdFromResId

    /** Resumes the screen again after the hello throttle and waits until the new answer is applied. */
    private fun helloAgain(controller: ActivityController<MainActivity>) {
        val before = events("hello").size
        NetworkUtils.resetHelloTime()
        controller.pause().resume()
        // The hello is answered on another thread, so this waits for a new hello event instead of
        // a fixed idle.
        waitFor { events("hello").size > before }
    }

    /** Taps the state text and runs the countdown to its end, then the connected animation. */
    private fun connect(activity: MainActivity) {
        activity.requireViewById<View>(R.id.state).performClick()
        idle(1000)
        // Four seconds of security check and three of connecting end the countdown, as the
        // countdown test shows step by step.
        clock.advanceTimeBy(7, SECONDS)
        idle(5000)
    }

    @Test
    fun helloShowsTheServedInfoAndUpdateDialogs() {
        // Both dialogs show, info first and then update, each with the served title and message.
        backend.data.add("info", JsonParser.parseString("""{"code":0,"show":true,"force":false,"title":"Notice","msg":"Maintenance"}"""))
        backend.data.add("update", JsonParser.parseString("""{"show":true,"force":false,"title":"New version","msg":"Update now"}"""))
        openMain()
        val shown = ShadowDialog.getShownDialogs()
        assertEquals(listOf(InfoDialog::class.java, UpdateDialog::class.java), shown.map { it.javaClass })
        assertEquals(listOf("Notice", "New version"), shown.map { it.requireViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf("Maintenance", "Update now"), shown.map { it.requireViewById<TextView>(R.id.id_content).text.toString() })
    }

    @Test
    fun helloTurnsServersIntoProfilesBestFirstAndShowsTheSelectedServersFlag() {
        // rank 0 on the third served server (de-1) makes it the best location: it heads serverList
        // and also keeps its own place, so de-1 appears twice.
        backend.data.getAsJsonArray("servers")[2].asJsonObject.addProperty("rank", 0)
        val controller = openMain()
        val activity = controller.get()
        assertEquals(listOf("de-1", "us-1", "gb-1", "de-1", "jp-1"), DataUtil.serverList.map { it.sid })
        // Each server became a profile with its own remote port, and the best one, 8383, is the
        // current profile.
        assertEquals(listOf(8383, 8381, 8382, 8383, 8384), DataUtil.serverList.map { ProfileManager.getProfile(it.profile_id)!!.remotePort })
        assertEquals(8383, Core.currentProfile!!.remotePort)
        // The best location shows the default flag rather than a country's.
        assertEquals(R.mipmap.default_country, activity.flag())

        // The user picks the United Kingdom (as the country screen does); a later hello keeps it.
        DataUtil.serverList.forEachIndexed { i, server -> server.selected = i == 2 }
        helloAgain(controller)
        // The selection made before the hello survives it: the United Kingdom flag and port 8382
        // stay current.
        assertEquals(R.drawable.flag_gb, activity.flag())
        assertEquals(8382, Core.currentProfile!!.remotePort)
    }

    @Test
    fun reconnectsWhenTheConnectedServerIsGoneFromALaterHello() {
        val controller = openMain()
        val activity = controller.get()
        connect(activity)
        // Dropping the first served server removes us-1, the one connected, so the next hello
        // makes the screen reconnect, ending on gb-1 at port 8382.
        backend.data.getAsJsonArray("servers").remove(0)
        helloAgain(controller)
        idle(2000)
        // The label is padded to a fixed width and grows one dot per second; five seconds of the
        // clock end the reconnect with the Reconnected toast.
        assertEquals("RECONNECTING   ", activity.text(R.id.state))
        clock.advanceTimeBy(5, SECONDS)
        idle()
        assertEquals("Reconnected", ShadowToast.getTextOfLatestToast())
        assertEquals(8382, Core.currentProfile!!.remotePort)
        assertEquals(State.Connected, Core.state)
    }

    @Test
    fun connectCountsDownThenShowsTimeLeftAndSpeedAndReportsToTheBackend() {
        val activity = openMain().get()
        activity.requireViewById<View>(R.id.state).performClick()
        idle(1000)
        // Right after the tap the label shows no dots; one second adds the first.
        assertEquals("CHECK SECURITY    ", activity.text(R.id.state))
        clock.advanceTimeBy(1, SECONDS)
        idle()
        assertEquals("CHECK SECURITY .  ", activity.text(R.id.state))
        clock.advanceTimeBy(3, SECONDS)
        idle()
        // Four seconds in, the phase has changed to CONNECTING, already showing one dot.
        assertEquals("CONNECTING .  ", activity.text(R.id.state))
        clock.advanceTimeBy(3, SECONDS)
        idle(5000)
        val left = activity.text(R.id.state)
        idle(2000)
        // Turns hh:mm:ss into seconds, e.g. 00:59:55 gives 3595, so two seconds of looper time
        // must lower it by exactly 2.
        val seconds = { t: String -> t.split(":").fold(0) { acc, part -> acc * 60 + part.toInt() } }
        assertEquals(seconds(left) - 2, seconds(activity.text(R.id.state)))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.layout_net_speed).visibility)
        // Speeds start at zero bytes, formatted by the platform's Formatter within the speed
        // string.
        assertEquals(activity.getString(R.string.speed, Formatter.formatFileSize(activity, 0)), activity.text(R.id.tv_speed_upload))

        // The status report to /axiom, getinfo and the download run on other threads, hence
        // waitFor before reading them.
        waitFor { requests("/axiom").isNotEmpty() && events("getinfo").isNotEmpty() && events("download").isNotEmpty() }
        assertTrue(events("getinfo")[0].contains("is_success=1"))
        assertTrue(requests("/axiom")[0].body.contains("\"state\":\"Connected\""))
        assertEquals(200, requests("/testfile")[0].status)
    }

    @Test
    fun connectWithoutAProfileToasts() {
        // An empty server list leaves no profile, so the tap only toasts and the core stays Idle.
        backend.data.add("servers", JsonArray())
        val activity = openMain().get()
        activity.requireViewById<View>(R.id.state).performClick()
        idle(1000)
        assertEquals(activity.getString(R.string.no_profile_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(State.Idle, Core.state)
    }

    @Test
    fun disconnectShowsTheSummaryWithTheLocationAndStopsTheCoreOnDismiss() {
        val activity = openMain().get()
        connect(activity)
        activity.requireViewById<View>(R.id.state).performClick()
        idle(1600)
        // The end interstitial (loaded after connecting) shows first; closing it opens the summary.
        ShadowDialog.getLatestDialog().requireViewById<Button>(android.R.id.closeButton).performClick()
        idle()
        // The summary names the location while the core is still Connected; only dismissing it
        // with img_back stops the core and resets the label.
        val summary = ShadowDialog.getLatestDialog() as SummaryDialog
        assertEquals("Location: us", summary.requireViewById<TextView>(R.id.id_region).text.toString())
        assertEquals(State.Connected, Core.state)
        summary.requireViewById<View>(R.id.img_back).performClick()
        idle()
        assertEquals(State.Stopped, Core.state)
        assertEquals("TAP TO CONNECT", activity.text(R.id.state))
    }

    @Test
    fun timeUpStopsTheCoreAndShowsTheTimeUpDialog() {
        val activity = openMain().get()
        connect(activity)
        // The core grants an hour; spend all but a few seconds of it at once instead of ticking through it.
        Core.addTime(10 - 3600)
        idle(5000)
        val dialog = ShadowDialog.getLatestDialog() as InfoDialog
        assertEquals("Time is up", dialog.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals(State.Stopped, Core.state)
        assertEquals("TAP TO CONNECT", activity.text(R.id.state))
    }
}
