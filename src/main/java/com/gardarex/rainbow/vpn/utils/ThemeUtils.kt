/*
 * Loads, applies, saves and cycles the app's night mode through AppCompatDelegate, keeping the
 * choice under one preference key. The order of the list sets the cycle order used by getNextMode
 * and getLastMode.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import timber.log.Timber

object ThemeUtils {
    // 需要排序
    // 可选的模式
    private val items  = listOf(
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, // -1 系统
        AppCompatDelegate.MODE_NIGHT_YES,           // 2  深色
        AppCompatDelegate.MODE_NIGHT_NO             // 1  浅色
    )

    fun initDefaultNightTheme(context: Context) {
        val mode = getNightModeSaved(context = context)
        Timber.d("initDefaultNightTheme :$mode")
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private fun getNightModeSaved(context: Context): Int {
        // With nothing saved, dark mode is the default.
        return SPUtils.getInt(context, "DARK_THEME_OPTION_KEY", AppCompatDelegate.MODE_NIGHT_YES)
    }

    fun setAndSaveDarkMode(context: Context, mode: Int) {
        Timber.d("setAndSaveDarkMode mode :$mode")
        AppCompatDelegate.setDefaultNightMode(mode)
        SPUtils.saveInt(context, "DARK_THEME_OPTION_KEY", mode)
    }

    // 获取下一个模式
    fun getNextMode(next: Int =1):Int{
        val cur = AppCompatDelegate.getDefaultNightMode()
        val curIndex = items.indexOf(cur)
        return  if (curIndex >-1 ){
            // Adding the list size keeps the index non-negative for a step of -1. For example,
            // getLastMode from FOLLOW_SYSTEM (index 0) gives (0-1+3)%3 = 2, which is
            // MODE_NIGHT_NO.
            items[(curIndex + next + items.size )% items.size]
        }else{
            // A current mode that is not in the list falls back to dark.
            AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    fun getLastMode ():Int{
        return getNextMode(-1)
    }

    fun getString(mode: Int):String{
        return  when(mode){
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "System"
            AppCompatDelegate.MODE_NIGHT_NO -> "Light"
            else -> "Dark"
        }
    }
}
