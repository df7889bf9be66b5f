// Stand-in for the VPN core's settings (com.github.shadowsocks.preference.DataStore), not served by any registry
// here: the public store is kept in SharedPreferences and tells its listeners about every change.
package com.github.shadowsocks.preference

import android.content.Context
import androidx.preference.PreferenceDataStore
import com.github.shadowsocks.Core

object DataStore {
    val publicStore = SharedPreferencesDataStore("public")

    var profileId: Long
        get() = publicStore.getLong("profileId", 0L)
        set(value) = publicStore.putLong("profileId", value)
}

/**
 * Only int and long are overridden here, so strings, booleans and other types fall to androidx
 * PreferenceDataStore, which throws UnsupportedOperationException, unlike the core's store, which
 * keeps them.
 */
class SharedPreferencesDataStore(private val name: String) : PreferenceDataStore() {
    private val prefs get() = Core.app.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val listeners = LinkedHashSet<OnPreferenceDataStoreChangeListener>()

    override fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    override fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
        changed(key)
    }

    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
        changed(key)
    }

    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) = listeners.add(listener)

    fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) = listeners.remove(listener)

    private fun changed(key: String) = listeners.toList().forEach { it.onPreferenceDataStoreChanged(this, key) }
}
