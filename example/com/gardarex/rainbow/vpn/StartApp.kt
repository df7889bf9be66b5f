/*
 * A Robolectric test that runs the app against BackendServer loaded from stubs/backend.json. It
 * publishes the key and the server's URL as system properties, fixes the device id and the install
 * referrer, then builds MainActivity and lets it run. All of this setup comes before
 * buildActivity, so code run during App creation and activity setup already sees it.
 */
package com.gardarex.rainbow.vpn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import com.gardarex.rainbow.vpn.stub.BackendServer
import com.gardarex.rainbow.vpn.stub.PlayStoreReferrerService
import com.gardarex.rainbow.vpn.ui.MainActivity

import java.io.File
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The start (README): does the host's and the device's part, then lets Robolectric create App and
 * launch MainActivity from the manifest, prints the texts on the screen and, with native graphics
 * (x86_64), writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        // A -Dbackend.key given to the test wins; otherwise the default is used and written back,
        // so the property and the server hold the same key.
        val key = System.getProperty("backend.key") ?: "start-key-16char"
        System.setProperty("backend.key", key)
        val backend = BackendServer(File("stubs/backend.json"), key).start()
        System.setProperty("backend.url", backend.url)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "start-example-device")
        PlayStoreReferrerService.install(ApplicationProvider.getApplicationContext(), "utm_source=start", 1700000000, 1700000100)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 50 rounds advance the main looper by 100 ms each, 5 s of looper time in all, and the 20
        // ms sleeps give about 1 s of real time for other threads to post work to it.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        texts(root).forEach { println("screen: $it") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screen.png")
        }
        backend.stop()
    }

    /**
     * Depth-first in child order; blank texts are dropped, and views that are neither a TextView
     * nor a ViewGroup, such as an ImageView, add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
