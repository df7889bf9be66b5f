/*
 * Shows the dialog_loading layout in a square window whose sides are half the screen width, on a
 * rounded white background.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import com.gardarex.rainbow.vpn.R

class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(View.inflate(context, R.layout.dialog_loading, null))

        val width = (context.resources.displayMetrics.widthPixels * 0.5).toInt()
        window?.setLayout(width, width)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_r_16)
    }
}
