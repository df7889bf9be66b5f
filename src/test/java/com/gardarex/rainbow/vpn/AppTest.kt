package com.gardarex.rainbow.vpn

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import com.gardarex.rainbow.vpn.stub.BackendServer
import com.gardarex.rainbow.vpn.ui.MainActivity
import com.gardarex.rainbow.vpn.utils.NetworkUtils
import com.google.gson.JsonObject

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler

import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService

/**
 * The host's and the device's part for every test: the backend stand-in on this machine with the
 * shared key, an ANDROID_ID, and RxJava's computation timers on a test clock (the app's Handler
 * delays run on Robolectric's main-looper clock).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
abstract class AppTest {
    companion object {
        const val KEY = "test-key-16chars"
        val backend: BackendServer by lazy { BackendServer(File("stubs/backend.json"), KEY).start() }
        private val original: JsonObject by lazy { backend.data.deepCopy() }
    }

    /** Drives Observable.interval/timer on the computation scheduler (the countdowns). */
    val clock = TestScheduler()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUpHostAndDevice() {
        System.setProperty("backend.key", KEY)
        System.setProperty("backend.url", backend.url)
        original.keySet().forEach { backend.data.add(it, original.get(it).deepCopy()) }
        backend.requests.clear()
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "test-device")
        ShadowVpnService.setPrepareResult(null)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        NetworkUtils.resetHelloTime()
    }

    @After
    fun tearDown() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        RxJavaPlugins.reset()
    }

    val app: App get() = ApplicationProvider.getApplicationContext()

    fun <T : android.app.Activity> track(controller: ActivityController<T>): ActivityController<T> =
        controller.also { controllers.add(it) }

    /** Opens the main screen and waits until the hello answer is applied. */
    fun openMain(): ActivityController<MainActivity> =
        track(Robolectric.buildActivity(MainActivity::class.java)).setup().also { waitFor { events("hello").isNotEmpty() } }

    fun launchMain(): MainActivity = openMain().get()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Runs the main looper for ms of its clock. */
    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Advances the countdown clock by whole seconds, one at a time, running the main looper after each. */
    fun tick(seconds: Int) {
        repeat(seconds) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle(1000)
        }
    }

    /** Idles the main looper as real time passes until the condition holds (answers come from other threads). */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        var waited = 0L
        while (!condition()) {
            assertTrue("timed out", waited < timeoutMs)
            idle(10)
            Thread.sleep(10)
            waited += 10
        }
    }

    /** The analytics events of that name that reached the stand-in, as their logged lines. */
    fun events(name: String): List<String> =
        ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("event $name ") }

    fun requests(path: String) = backend.requests.filter { it.path == path }
}
