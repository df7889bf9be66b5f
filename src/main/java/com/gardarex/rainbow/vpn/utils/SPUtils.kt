package com.gardarex.rainbow.vpn.utils

import android.content.Context
import android.content.SharedPreferences

object SPUtils {
    // 保存Int到SP
    fun saveInt(context: Context, key: String, value: Int) {
        // All values live in the "fast_vpn" file, private to the app.
        val pref: SharedPreferences = context.getSharedPreferences("fast_vpn", Context.MODE_PRIVATE) ?: return
        val editor = pref.edit()
        editor.putInt(key, value)
        // commit() writes to disk before it returns, so the caller waits for the write.
        editor.commit()
    }

    // 从SP里获取Int
    fun getInt(context: Context, key: String, defValue: Int = 0): Int {
        val pref: SharedPreferences = context.getSharedPreferences("fast_vpn", Context.MODE_PRIVATE) ?: return defValue
        return pref.getInt(key, defValue)
    }

    // 保存字符串数据到SP
    fun saveString(context: Context, key: String, data: String) {
        val pref: SharedPreferences = context.getSharedPreferences("fast_vpn", Context.MODE_PRIVATE) ?: return
        val editor = pref.edit()
        editor.putString(key, data)
        editor.commit()
    }

    // 从SP里获取字符串数据
    fun getString(context: Context, key: String, default: String): String {
        val pref: SharedPreferences = context.getSharedPreferences("fast_vpn", Context.MODE_PRIVATE) ?: return default
        return pref.getString(key, default)!!
    }

    // Adds step to the Int saved under key and returns the new value
    fun incInt(context: Context, key: String, step: Int): Int {
        val value = getInt(context, key) + step
        saveInt(context, key, value)
        return value
    }
}
