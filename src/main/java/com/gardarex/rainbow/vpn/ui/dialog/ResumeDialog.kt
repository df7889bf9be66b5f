/*
 * Dialog with a single resume button that runs the caller's callback and then dismisses. It is
 * sized to 85 percent of the screen width on the same rounded white background as the other
 * dialogs. Unlike GuideDialog and InfoDialog, it does not call setCancelable(false) itself.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogResumeBinding

class ResumeDialog(
    context: Context,
    private val confirm: () -> Unit,
) : BaseDialog(context) {
    private lateinit var binding: DialogResumeBinding
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DialogResumeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_r_16)

        binding.resumeConfirm.setOnClickListener {
            confirm.invoke()
            dismiss()
        }
    }
}
