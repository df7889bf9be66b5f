/*
 * Keeps device identity and app metadata for use in requests. init must run before android_id is
 * read, since it is lateinit; it stores the context, reads ANDROID_ID and, when one exists, makes
 * a random 16-character iv and an encrypted copy of the id. The other functions read locale,
 * carrier codes and package info from the given Context, and getAddTime gives a length of added
 * time in seconds.
 */
package com.gardarex.rainbow.vpn.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.example.sdk.MyStringUtil

@SuppressLint("HardwareIds")
object PkUtils {
    lateinit var appContext:Context
    lateinit var android_id: String
    var secret_android_id = ""
        private set

    var iv = ""
        private set

    fun init(context: Context) {
        appContext = context
        android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // With no ANDROID_ID a placeholder is used, and iv and secret_android_id stay empty
        // strings.
        if (TextUtils.isEmpty(android_id)) {
            android_id = "empty_android_id"
        }else{
            iv = AESUtil.createRandomStr(16)
            secret_android_id = AESUtil.encryptString2Base64(android_id, MyStringUtil.ndkString(), iv)
        }
    }

    fun getLanguage(context: Context): String {
        // From Android N the primary locale is locales[0]; older versions expose a single locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            context.resources.configuration.locale.language
        }
    }

    /**
     * Configuration reports 0 when the code is undefined, for example with no SIM; getMcc behaves
     * the same way.
     */
    fun getMnc(context: Context): Int {
        return context.resources.configuration.mnc
    }

    fun getMcc(context: Context): Int {
        return context.resources.configuration.mcc
    }

    fun getCountry(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].country
        } else {
            context.resources.configuration.locale.country
        }
    }

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun getVersionCode(context: Context): String {
        return getIntVersionCode(context).toString()
    }

    private fun getIntVersionCode(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of longVersionCode, dropping any major version held
            // in the upper bits.
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }
    }

    fun getPackageName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    /**
     * A non-hourly call passes 7,200,000 ms to toHoursTimeString.
     */
    fun getAddTimeString(isHourly:Boolean): String {
        // Converted to milliseconds: hourly gives 3,600,000.
        return toHoursTimeString(getAddTime(isHourly) * 1000)
    }

    /**
     * Result is in seconds: 3600 (one hour) when hourly, 7200 otherwise.
     */
    fun getAddTime(isHourly:Boolean): Int {
        return if (isHourly) {
            3600
        } else {
            3600 * 2
        }
    }
}
