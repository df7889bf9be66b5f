package com.gardarex.rainbow.vpn.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.gardarex.rainbow.vpn.R

/**
 * A byte count as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5 KB".
 */
fun toTrafficString(bytes: Long): String {
    val units = listOf("B", "KB", "MB", "GB")
    var value = bytes.toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return if (unit == 0) "$bytes B" else String.format("%.1f %s", value, units[unit])
}

fun toSpeedString(bytesPerSecond: Long): String {
    return toTrafficString(bytesPerSecond) + "/s"
}

object MiscUtil {

    fun openWebsite(title: String, url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title)
        start(context, intent)
    }

    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, null))
    }

    /**
     * Opens the app's store page, in the store app when there is one, else in the browser.
     */
    fun openGooglePlay(context: Context) {
        val id = context.packageName
        try {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Seconds as HH:MM:SS, e.g. 3725 gives "01:02:05".
     */
    fun formatTimeString(seconds: Int): String {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /**
     * Seconds as whole hours, e.g. 7200 gives "2 HOURS"; under an hour as minutes.
     */
    fun formatAddHours(seconds: Int): String {
        val hours = seconds / 3600
        return when {
            hours == 0 -> "${seconds / 60} MINS"
            hours == 1 -> "1 HOUR"
            else -> "$hours HOURS"
        }
    }

    /**
     * The text with one to three dots by step, padded so its width stays the same.
     */
    fun getLoadingText(text: String, step: Int): String {
        return "$text " + ".".repeat((step - 1) % 3 + 1).padEnd(3)
    }

    fun getCountryFlag(cid: String): Int {
        return when (cid.lowercase()) {
            "us" -> R.drawable.flag_us
            "gb" -> R.drawable.flag_gb
            "de" -> R.drawable.flag_de
            "jp" -> R.drawable.flag_jp
            else -> R.mipmap.default_country
        }
    }

    fun getConnectState(isReconnect: Boolean, step: Int): String {
        return getLoadingText(if (isReconnect) "Reconnecting" else "Connecting", step + 1)
    }
}
