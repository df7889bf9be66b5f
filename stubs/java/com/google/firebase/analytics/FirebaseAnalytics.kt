// Stand-in for Firebase Analytics (its server can't be had here): records every call to logcat under
// the tag "FirebaseAnalytics", events with each parameter as key=value.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var collectionEnabled = true

    fun setUserId(id: String?) {
        Log.i(TAG, "userId=$id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "userProperty $name=$value")
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
        Log.i(TAG, "collectionEnabled=$enabled")
    }

    /** Drops the event while collection is off; parameters are written sorted by key. */
    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        val keys = params?.keySet()?.sorted().orEmpty()
        @Suppress("DEPRECATION")
        Log.i(TAG, "event $name " + keys.joinToString(", ", "{", "}") { "$it=${params?.get(it)}" })
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        /** One instance for the process; it needs no FirebaseApp options. */
        internal val instance = FirebaseAnalytics()
    }
}
