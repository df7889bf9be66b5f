/*
 * Holds process-wide device identity and offers small lookups of locale, carrier codes and package
 * version. init must run before appContext or android_id are read, because both are lateinit. init
 * stores the context and reads the platform ANDROID_ID. When that id is present, it encrypts it
 * with a key from MyStringUtil.ndkString and a fresh 16-character iv, and keeps both for later
 * readers such as ReferrerUtil. The other functions read only from the context they are given and
 * keep no state.
 */
package com.gardarex.rainbow.vpn.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.example.sdk.MyStringUtil

object PKUtil {
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context
        android_id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // On an empty id a placeholder is stored and the return skips encryption, so
        // secret_android_id and iv keep their empty defaults.
        if (TextUtils.isEmpty(android_id)) {
            android_id = "empty_android_id"
            return
        }
        val key: String = MyStringUtil.ndkString()
        // Each init call draws a new iv, so a secret_android_id can only be used together with the
        // iv from the same call.
        iv = AESUtil.createRandomStr(16)
        secret_android_id = AESUtil.encryptString2Base64(android_id, key, iv)
    }

    lateinit var android_id: String
    var secret_android_id: String = ""
        private set

    var iv: String = ""
        private set

    fun getLanguage(context: Context): String {
        // On N and later, locales[0] is the primary locale; older versions read the deprecated
        // single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            context.resources.configuration.locale.language
        }
    }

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

    /**
     * 获取版本名称
     */
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }


    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context): String{
        return getIntVersionCode(context).toString()
    }

    @Suppress("DEPRECATION")
    private fun getIntVersionCode(context: Context):Int{
        // longVersionCode packs versionCodeMajor into its upper 32 bits, and toInt keeps only the
        // lower 32 bits.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }
    }


    /**
     * 获取包名
     * @param context 上下文
     */
    fun getPackageName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    fun getAddTimeString(isHourly: Boolean): String {
        return MiscUtil.formatAddHours(getAddTime(isHourly))
    }

    fun getAddTime(isHourly: Boolean): Int {
        // Returns 3600 when hourly and 7200 otherwise; getAddTimeString passes this value to
        // MiscUtil.formatAddHours.
        return if (isHourly) 3600 else 7200
    }

}
