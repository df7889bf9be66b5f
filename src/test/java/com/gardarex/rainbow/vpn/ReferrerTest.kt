/*
 * Checks the install-referrer flow from the referrer service to the backend's /postback, whose
 * result is kept in the referrer_logged preference and logged as install_referrer analytics
 * events. Each test starts from AppTest's reset backend and device, launches the main screen to
 * start the check, and reads the outcome from backend requests, logged events and preferences. The
 * last two tests cover the referrer broadcast and a plain click event.
 */
package com.gardarex.rainbow.vpn

import android.content.Intent
import android.view.View
import com.gardarex.rainbow.vpn.stub.PlayStoreReferrerService
import com.gardarex.rainbow.vpn.ui.MainActivity
import com.gardarex.rainbow.vpn.utils.ReferrerUtil
import com.gardarex.rainbow.vpn.utils.SPUtils
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ReferrerTest : AppTest() {
    /**
     * The referrer flag read through SPUtils; the tests expect 1 once the referrer is settled,
     * whether posted or given up for lack of a service, and 0 after every post is refused.
     */
    private fun logged() = SPUtils.getInt(app, "referrer_logged")

    @Test
    fun installReferrerReachesThePostbackOnceAndNeverAgain() {
        // Click and install times go in as plain seconds and must come back unchanged as
        // click_time and install_time in the event.
        PlayStoreReferrerService.install(app, "utm_source=test", 1700000000, 1700000100)
        launchMain()
        // The postback is answered on another thread, so waitFor idles the looper until the flag
        // flips instead of idling for a fixed time.
        waitFor { logged() == 1 }
        val body = JsonParser.parseString(requests("/postback").single().body).asJsonObject
        assertEquals("utm_source=test", body["referrerUrl"].asString)
        assertEquals("test-device", body["did"].asString)
        assertEquals(
            listOf("event install_referrer {click_time=1700000000, install_time=1700000100, is_success=1, referrer_url=utm_source=test, try_times=1}"),
            events("install_referrer")
        )

        // A second main screen must not post again: with the flag at 1 there is still only the one
        // referrerSetupFinished debug event from the first run and a single postback request.
        track(Robolectric.buildActivity(MainActivity::class.java)).setup()
        idle(2000)
        assertEquals(1, events("debug").count { "referrerSetupFinished" in it })
        assertEquals(1, requests("/postback").size)
    }

    @Test
    fun aPostTheBackendRefusesIsTriedThreeTimes() {
        PlayStoreReferrerService.install(app, "", 0, 0)
        launchMain()
        // Waits for both the third attempt's event and the client no longer being ready, so the
        // counts below are final.
        waitFor { events("install_referrer").size == 3 && !ReferrerUtil.referrerClient.isReady }
        assertEquals(3, requests("/postback").size)
        // Each line is cut after try_times= and its closing brace dropped, so "…try_times=2}"
        // gives "2"; the three attempts must be numbered 1, 2, 3 in order.
        assertEquals(listOf("1", "2", "3"), events("install_referrer").map { it.substringAfter("try_times=").trimEnd('}') })
        assertTrue(events("install_referrer").all { "is_success=0" in it })
        assertEquals(0, logged())
    }

    @Test
    fun withoutAPlayStoreOrItsServiceTheReferrerIsMarkedDone() {
        // No referrer service is installed yet, so the launch marks the referrer done with a
        // single referrerNotSupported debug event.
        launchMain()
        idle(1000)
        assertEquals(1, logged())
        assertEquals(1, events("debug").count { "referrerNotSupported" in it })

        // Clearing the flag and installing a service whose bind action fails drives
        // checkHasPostBack down the unavailable branch: the flag is set again without any
        // postback.
        SPUtils.saveInt(app, "referrer_logged", 0)
        PlayStoreReferrerService.install(app, "utm_source=test", 0, 0)
        shadowOf(app).declareActionUnbindable(PlayStoreReferrerService.ACTION)
        ReferrerUtil.checkHasPostBack(app)
        assertEquals(1, logged())
        assertEquals(1, events("debug").count { "referrerServiceUnavailable" in it })
        assertTrue(requests("/postback").isEmpty())
    }

    @Test
    fun referrerBroadcastIsLoggedWithAndWithoutAReferrer() {
        // The second broadcast carries no referrer extra and must log data=null with success=0,
        // after the first one's data and success=1.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"))
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER"))
        idle()
        assertEquals(
            listOf("event receive_referrer {data=utm_source=ad, success=1}", "event receive_referrer {data=null, success=0}"),
            events("receive_referrer")
        )
    }

    @Test
    fun aTapReachesAnalyticsWithItsParameters() {
        val activity = launchMain()
        // Launching alone logs no click; one tap on the country selector logs exactly one click
        // with type=open_country.
        assertTrue(events("click").isEmpty())
        activity.findViewById<View>(R.id.select_country).performClick()
        assertEquals(listOf("event click {type=open_country}"), events("click"))
    }
}
