// Stand-in for the VPN core's settings listener (com.github.shadowsocks.preference), not served by any registry here.
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
