package com.gardarex.rainbow.vpn.utils

import com.gardarex.rainbow.vpn.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkUtilsTest : AppTest() {
    private var answered = 0
    private val failures = mutableListOf<String>()

    private fun hello() = NetworkUtils.getHello(app, { answered++ }, { failures.add(it) })

    /** Dates the last hello that many seconds back (the throttle reads the wall clock, which tests can't move). */
    private fun lastHelloAgo(seconds: Long) = NetworkUtils::class.java.getDeclaredField("helloTime")
        .apply { isAccessible = true }.setLong(null, System.currentTimeMillis() - seconds * 1000)

    @Test
    fun helloIsAskedAtMostOncePerMinute() {
        hello()
        hello()
        waitFor { answered == 1 }
        lastHelloAgo(59)
        hello()
        lastHelloAgo(61)
        hello()
        waitFor { answered == 2 }
        assertEquals(2, requests("/hello2").size)
        assertEquals(listOf("event hello {nodes=5}", "event hello {nodes=5}"), events("hello"))
    }

    @Test
    fun aRefusedHelloRunsTheFailureAndLogsBye() {
        // The app's secret made with a key the backend does not share: the backend answers 403.
        System.setProperty("backend.key", "wrong-key-16char")
        PKUtil.init(app)
        System.setProperty("backend.key", KEY)
        hello()
        waitFor { failures.isNotEmpty() }
        assertEquals(403, requests("/hello2").single().status)
        assertEquals(0, answered)
        assertTrue(events("bye").single().startsWith("event bye {code=1, "))
        assertTrue(events("hello").isEmpty())
        assertTrue(DataUtil.serverList.isEmpty())
    }
}
