/*
 * Non-cancelable message dialog with a title, a body and one button whose effect depends on force.
 * When force is true, leaving the dialog finishes the hosting activity; otherwise the confirm
 * callback runs. The context must be an Activity, because it is cast when the dialog is
 * constructed.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogInfodataBinding

class InfoDialog(
    context: Context,
    private var force: Boolean,
    private var title: String,
    private var content: String,
    private val confirm: () -> Unit,
) : BaseDialog(context) {
    /**
     * This cast throws ClassCastException if the dialog is built from a non-Activity context.
     */
    private val homeActivity = context as Activity
    private lateinit var binding: DialogInfodataBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DialogInfodataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.title.text = title
        binding.idContent.text = content
        setCancelable(false)
        binding.confirm.setOnClickListener {
            dismiss()
            if (force) {
                homeActivity.finish()
            } else {
                confirm.invoke()
            }
        }

        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_r_16)
    }

    /**
     * Because of setCancelable(false), super.onBackPressed does not cancel the dialog, so this
     * override is what closes it on back. Unlike the button, it never runs confirm.
     */
    override fun onBackPressed() {
        dismiss()
        if (force) {
            homeActivity.finish()
        }
        super.onBackPressed()
    }
}
