package com.gardarex.rainbow.vpn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window

/**
 * The base of every dialog: a plain window without a title; each dialog sets its own content.
 */
open class BaseDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
