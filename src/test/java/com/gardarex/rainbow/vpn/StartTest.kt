/*
 * Checks what the app applies when it starts from preferences an earlier run left behind: the
 * theme from the public file, and the config and server list from fast_vpn. savePrefs writes the
 * raw XML before the app exists, which works because AppTest loads the application lazily, so the
 * files must be written before the first use of app. The defaults shown on a fresh start are
 * checked against the main screen's texts.
 */
package com.gardarex.rainbow.vpn

import androidx.appcompat.app.AppCompatDelegate
import com.gardarex.rainbow.vpn.utils.DataUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {
    /** Leaves a preferences file in the app's data folder, as an earlier run would have. */
    private fun savePrefs(name: String, entries: String) {
        // The folder is named after the package plus -dataDir, the app's data folder here;
        // shared_prefs/<name>.xml in SharedPreferences' XML form is what
        // getSharedPreferences(name) reads.
        val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.gardarex.rainbow.vpn-dataDir").toFile()
        File(dir, "shared_prefs").apply { mkdirs() }.resolve("$name.xml")
            .writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>$entries</map>")
    }

    @Test
    fun appStartsAndOpensTheMainScreen() {
        val activity = launchMain()
        assertEquals("TAP TO CONNECT", activity.text(R.id.state))
        assertEquals("Version 1.0", activity.text(R.id.version))
        assertEquals("Dark", activity.text(R.id.dark_mode_value))
    }

    @Test
    fun theSavedThemeAndConfigAreAppliedAtStart() {
        savePrefs("public", """<int name="theme" value="${AppCompatDelegate.MODE_NIGHT_NO}" />""")
        savePrefs(
            "fast_vpn",
            """<string name="app_config">{"ads":false,"share_url":"https://saved.example/share"}</string>""" +
                """<string name="server_list">[{"sid":"us-1"},{"sid":"gb-1","cid":"gb","selected":true}]</string>"""
        )
        // Dark is set first so the check proves the saved MODE_NIGHT_NO replaces whatever mode was
        // current when the app is created on the next line.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        app // its first use runs App.onCreate
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("https://saved.example/share", DataUtil.appConfig.share_url)
        // gb-1 carries selected=true, so it is the current server although us-1 is listed first.
        assertEquals("gb-1", DataUtil.getCurrentServer()?.sid)
        assertEquals("Light", launchMain().text(R.id.dark_mode_value))
    }
}
