// Stand-in for the VPN core's profile store (com.github.shadowsocks.database.ProfileManager), not served by any
// registry here: profiles are kept as JSON in SharedPreferences (the engine's SQLite needs native code that some
// hosts lack); ids keep counting up across clear().
package com.github.shadowsocks.database

import android.content.Context
import com.github.shadowsocks.Core
import com.google.gson.Gson

object ProfileManager {
    private const val NEXT_ID = "next_id"
    private val prefs get() = Core.app.getSharedPreferences("profiles", Context.MODE_PRIVATE)

    fun createProfile(profile: Profile): Profile {
        profile.id = prefs.getLong(NEXT_ID, 1L)
        prefs.edit().putLong(NEXT_ID, profile.id + 1).putString(profile.id.toString(), Gson().toJson(profile)).apply()
        return profile
    }

    fun getProfile(id: Long): Profile? =
        prefs.getString(id.toString(), null)?.let { Gson().fromJson(it, Profile::class.java) }

    fun clear() {
        val nextId = prefs.getLong(NEXT_ID, 1L)
        prefs.edit().clear().putLong(NEXT_ID, nextId).apply()
    }
}
