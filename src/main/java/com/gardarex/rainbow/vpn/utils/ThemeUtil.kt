/*
 * Stores and applies the app's night mode. initDefaultTheme applies the "theme" value from
 * DataStore.publicStore, defaulting to MODE_NIGHT_YES. setTheme writes the mode to both DataStore
 * and SPUtils, but only the DataStore copy is read here. getNextTheme and getPreTheme step through
 * items from the mode currently applied.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.github.shadowsocks.preference.DataStore

object ThemeUtil {
    private val items = listOf(
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        AppCompatDelegate.MODE_NIGHT_YES,
        AppCompatDelegate.MODE_NIGHT_NO
    )

    fun initDefaultTheme(context: Context) {
        val nightMode = getTheme(context)
        AppCompatDelegate.setDefaultNightMode(nightMode)

    }

    private fun getTheme(context: Context): Int {
        return DataStore.publicStore.getInt(
            "theme", AppCompatDelegate.MODE_NIGHT_YES
        )
    }

    fun setTheme(context: Context, mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
        FirebaseUtils.logClick("change_theme")
        DataStore.publicStore.putInt(
            "theme",
            mode
        )
        SPUtils.saveInt(context, "theme", mode)
    }

    fun getPreTheme(): Int {
        return getNextTheme(-1)

    }

    fun getNextTheme(step: Int = 1): Int {
        val pos = items.indexOf(AppCompatDelegate.getDefaultNightMode())
        return if (pos > -1) {
            // Adding items.size keeps the index non-negative for step -1; for example,
            // FOLLOW_SYSTEM at 0 gives (0 - 1 + 3) % 3 = 2, which is MODE_NIGHT_NO. A mode not in
            // items falls back to YES.
            items[(pos + step + items.size) % items.size]
        } else {
            AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    fun getString(nightMode: Int): String {
        // Any value other than FOLLOW_SYSTEM and NO, including unknown modes, is labelled "Dark".
        return when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "System"
            AppCompatDelegate.MODE_NIGHT_NO -> "Light"
            else -> "Dark"
        }
    }
}
