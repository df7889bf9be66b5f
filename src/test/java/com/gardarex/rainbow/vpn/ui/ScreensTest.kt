/*
 * Covers the screens reached from the main screen's drawer: the country picker and its result, the
 * FAQ list, feedback checks and posting, the rate dialog, the theme arrows and ThemeUtil's cycle,
 * and the share, terms and privacy targets. Screens the main screen starts are read back as
 * Robolectric's next started activity and built from that intent, and their results are handed
 * back with receiveResult, so each step of the round trip is explicit. Results are read from
 * views, toasts, preferences, DataStore, Core's state and backend requests.
 */
package com.gardarex.rainbow.vpn.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.gardarex.rainbow.vpn.AppTest
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ui.choose.ChooseCountryActivity
import com.gardarex.rainbow.vpn.ui.dialog.RateDialog
import com.gardarex.rainbow.vpn.ui.question.QuestionActivity
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.ThemeUtil
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The screens behind the main screen's drawer: country, FAQ, feedback, rate, theme, share and the web pages. */
class ScreensTest : AppTest() {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The row must already be laid out; otherwise there is no view holder and the !! throws.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens the country screen from the main screen; returns it with the intent that started it. */
    private fun openCountries(main: MainActivity): Pair<Intent, ChooseCountryActivity> {
        main.click(R.id.select_country)
        // The tap only records the intent, so the country screen is built here from that same
        // intent.
        val intent = shadowOf(main).nextStartedActivity
        val screen = track(Robolectric.buildActivity(ChooseCountryActivity::class.java, intent)).setup().get()
        idle()
        return intent to screen
    }

    /** Picks a row and hands the screen's result back to the main screen. */
    private fun choose(main: MainActivity, position: Int) {
        val (intent, screen) = openCountries(main)
        screen.findViewById<RecyclerView>(R.id.recycler_view).row(position).performClick()
        // 300 ms lets the tap's handling run to the point where the screen finishes with its
        // result.
        idle(300)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The picker applies the choice itself: the stored profile id and the current profile's
        // name both come from the chosen row's server.
        assertEquals(DataUtil.serverList[position].profile_id, DataStore.profileId)
        assertEquals(DataUtil.serverList[position].hostname, Core.currentProfile!!.name)
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
    }

    @Test
    fun choosingACountrySwitchesTheProfileAndConnects() {
        val main = launchMain()
        val (intent, screen) = openCountries(main)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val names = (0 until list.adapter!!.itemCount).map { (list.row(it).findViewById<TextView>(R.id.tv_name)).text }
        assertEquals(listOf("Best location", "United States", "United Kingdom", "Germany", "Japan"), names)
        // The row already chosen (best location) only closes the screen.
        val profile = DataStore.profileId
        list.row(0).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(profile, DataStore.profileId)
        // A cancelled result must leave the core idle rather than connecting.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null)
        idle(1000)
        assertEquals(BaseService.State.Idle, Core.state)

        // Picking the United Kingdom (row 2) while idle connects at once and starts the
        // check-security countdown.
        choose(main, 2)
        idle(1000)
        assertEquals(BaseService.State.Connected, Core.state)
        assertTrue(main.text(R.id.state).startsWith("CHECK SECURITY"))
    }

    @Test
    fun choosingACountryWhileConnectedReconnects() {
        val main = launchMain()
        main.click(R.id.state)
        idle(1000)
        // While it connects the country screen stays shut.
        main.click(R.id.select_country)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.connecting_to_server_please_wait), ShadowToast.getTextOfLatestToast())
        tick(7)
        // The clock ticks through the countdown, then waitFor idles until the label shows the time
        // left.
        waitFor { main.text(R.id.state).matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }

        // Germany (row 3) while connected keeps the core Connected and reconnects; five ticks end
        // it with the Reconnected toast.
        choose(main, 3)
        idle(2000)
        assertEquals(BaseService.State.Connected, Core.state)
        assertTrue(main.text(R.id.state).startsWith("RECONNECTING"))
        tick(5)
        assertEquals("Reconnected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun faqOpensOneAnswerAtATime() {
        val screen = track(Robolectric.buildActivity(QuestionActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        idle()
        fun open(position: Int) = list.row(position).findViewById<View>(R.id.layout_content).visibility == View.VISIBLE
        // Six questions, and only the first answer starts open.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("Q1: How to use Rainbow VPN?", list.row(0).findViewById<TextView>(R.id.tv_title).text)
        assertEquals(listOf(true, false), listOf(open(0), open(1)))

        // Opening row 1 closes row 0; the idle lets the open and close run before the rows are
        // read.
        list.row(1).performClick()
        idle(1000)
        assertEquals(listOf(false, true), listOf(open(0), open(1)))
        // Tapping the open answer closes it.
        list.row(1).performClick()
        idle(1000)
        assertEquals(listOf(false, false), listOf(open(0), open(1)))
    }

    /**
     * Fills both fields, taps send and returns the latest toast, which is where each validation
     * message appears.
     */
    private fun send(screen: FeedBackActivity, email: String, text: String): String? {
        screen.findViewById<TextView>(R.id.et_email).text = email
        screen.findViewById<TextView>(R.id.et_content).text = text
        screen.click(R.id.send)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun feedbackNeedsAnEmailAndPostsAValidEntry() {
        val screen = track(Robolectric.buildActivity(FeedBackActivity::class.java)).setup().get()
        // A blank email is refused with a toast and the screen stays open.
        assertEquals("Please enter your email", send(screen, " ", "It drops"))
        assertFalse(screen.isFinishing)

        send(screen, "me@example.com", "It drops")
        waitFor { screen.isFinishing }
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast())
        val posted = requests("/feedback").single()
        assertEquals(200, posted.status)
        // The post is answered with 200 and its body holds exactly the email and text as JSON.
        assertEquals("{\"email\":\"me@example.com\",\"text\":\"It drops\"}", posted.body)
    }

    @Test
    fun feedbackRejectsABadEmailAndEmptyOrLongText() {
        val screen = track(Robolectric.buildActivity(FeedBackActivity::class.java)).setup().get()
        assertEquals("Please check your email address", send(screen, "me@example", "It drops"))
        assertEquals("Please enter your feedback", send(screen, "me@example.com", "  "))
        // A 501-character text is refused as too long, like the bad email and blank text, without
        // any request.
        assertEquals("Your feedback is too long", send(screen, "me@example.com", "x".repeat(501)))
        idle(1000)
        assertFalse(screen.isFinishing)
        assertTrue(requests("/feedback").isEmpty())
    }

    @Test
    fun rateDialogSendsLowStarsToFeedbackAndFiveStarsToTheStore() {
        val main = launchMain()
        // The fast_vpn preferences, where the rate dialog keeps rate_logged.
        val prefs = app.getSharedPreferences("fast_vpn", 0)
        main.click(R.id.tv_rate)
        var dialog = ShadowDialog.getLatestDialog() as RateDialog
        // Four stars send the user to the feedback screen, close the dialog and leave rate_logged
        // unset.
        dialog.findViewById<View>(R.id.imgStar4).performClick()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
        assertFalse(prefs.contains("rate_logged"))

        main.click(R.id.tv_rate)
        dialog = ShadowDialog.getLatestDialog() as RateDialog
        // Five stars open the store page for this package, close the dialog and set rate_logged to
        // 1.
        dialog.findViewById<View>(R.id.imgStar5).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.gardarex.rainbow.vpn", store.dataString)
        assertFalse(dialog.isShowing)
        assertEquals(1, prefs.getInt("rate_logged", 0))
    }

    @Test
    fun themeArrowsStepThroughTheModesAndSaveThem() {
        val main = track(Robolectric.buildActivity(MainActivity::class.java)).setup()
        val screen = main.get()
        // Reads the content area's colour at call time, so each check sees the background after
        // the latest theme step.
        val background = { (screen.findViewById<View>(R.id.include_content).background as ColorDrawable).color }
        val dark = background()
        assertEquals("Dark", main.get().text(R.id.dark_mode_value))
        // From dark, left steps to system, right back to dark, then right again to light; each
        // step becomes the default night mode and is saved as theme in the public store.
        for ((arrow, name, mode) in listOf(
            Triple(R.id.img_left_dark_mode, "System", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
            Triple(R.id.img_right_dark_mode, "Dark", AppCompatDelegate.MODE_NIGHT_YES),
            Triple(R.id.img_right_dark_mode, "Light", AppCompatDelegate.MODE_NIGHT_NO)
        )) {
            main.get().click(arrow)
            idle()
            assertEquals(name, main.get().text(R.id.dark_mode_value))
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            assertEquals(mode, DataStore.publicStore.getInt("theme", -1))
            // The status text (tap to connect, then the time left) stays readable on the new background.
            val state = screen.findViewById<TextView>(R.id.state).currentTextColor
            // The state text colour must reach a contrast ratio of at least 3 against the new
            // background.
            assertTrue(ColorUtils.calculateContrast(state, background()) >= 3.0)
        }
        // The screen handles the change itself (refreshTheme) and now shows the light colours.
        assertTrue(screen === main.get())
        assertEquals(ContextCompat.getColor(screen, R.color.main_bg_color), background())
        assertTrue(dark != background())
    }

    @Test
    fun themeStepOrderCyclesBothWays() {
        val before = AppCompatDelegate.getDefaultNightMode()
        try {
            // The cycle is system, dark, light: next is index plus 1 and previous index plus 2,
            // mod 3, so from light (2) next is system (0) and previous is dark (1).
            val order = listOf(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO
            )
            order.forEachIndexed { i, mode ->
                AppCompatDelegate.setDefaultNightMode(mode)
                assertEquals(order[(i + 1) % 3], ThemeUtil.getNextTheme())
                assertEquals(order[(i + 2) % 3], ThemeUtil.getPreTheme())
            }
            // A mode outside the cycle steps to dark.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            // A mode outside the three, such as auto battery, steps to dark.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeUtil.getNextTheme())
        } finally {
            // The global night mode is restored so later tests start from the same value.
            AppCompatDelegate.setDefaultNightMode(before)
        }
    }

    @Test
    fun shareTermsAndPrivacyOpenTheirTargets() {
        val main = launchMain()
        main.click(R.id.share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the backend's /share address, so the link comes from the backend's
        // data.
        assertEquals(backend.url + "/share", shared.getStringExtra(Intent.EXTRA_TEXT))

        main.click(R.id.tos)
        // Terms and privacy each open their own page as a view intent on its address.
        assertEquals("https://app.example/tos.html", shadowOf(main).nextStartedActivity.dataString)
        main.click(R.id.policy)
        assertEquals("https://app.example/privacy-policy.html", shadowOf(main).nextStartedActivity.dataString)
    }
}
