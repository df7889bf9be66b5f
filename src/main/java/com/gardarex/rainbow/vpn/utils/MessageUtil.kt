/*
 * Wraps an int code and an optional JSON string in an android.os.Message and sends it through a
 * Messenger. A null messenger means nothing is sent.
 */
package com.gardarex.rainbow.vpn.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import timber.log.Timber

object MessageUtil {
    fun sendMsg(
        messenger: Messenger?,
        what: Int,
        json: String = "",
        replyTo: Messenger? = null
    ) {
        Timber.d("$messenger, $what, $json")
        messenger?.apply {
            val msg = Message.obtain()
            msg.what = what
            // An empty json leaves msg.data unset, so receivers find no "json" key.
            if (json.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("json", json)
                msg.data = bundle
            }

            if (replyTo != null) {
                msg.replyTo = replyTo
            }
            // Messenger.send can throw RemoteException, and nothing here catches it.
            send(msg)
        }
    }
}
