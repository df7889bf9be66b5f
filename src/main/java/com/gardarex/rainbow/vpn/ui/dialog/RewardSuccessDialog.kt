/*
 * Shows a non-cancelable confirmation after a reward adds time. The title is filled from the
 * success_add string with PKUtil.getAddTimeString(isLeft), and the window is sized to 85% of
 * screen width. The confirm button runs the caller's callback and then closes the dialog.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogSuccessRewardBinding
import com.gardarex.rainbow.vpn.utils.PKUtil

class RewardSuccessDialog(context: Context, private var isLeft: Boolean,private val confirm:()->Unit) : BaseDialog(context) {
    private lateinit var binding: DialogSuccessRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSuccessRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // createFromAsset throws if firacode_bold.ttf is missing from the app's assets.
        val typeface = Typeface.createFromAsset(context.assets, "firacode_bold.ttf")
        binding.title.typeface = typeface
        binding.title.text = context.getString(R.string.success_add, PKUtil.getAddTimeString(isLeft))
        val screenWidth = context.resources.displayMetrics.widthPixels
        // The cast truncates toward zero, so a 1080 px wide screen gives a 918 px dialog.
        val dialogWidth = (screenWidth * 0.85).toInt()
        window?.setLayout(dialogWidth,  ViewGroup.LayoutParams.WRAP_CONTENT )
        window?.setBackgroundDrawableResource(R.color.dialog_bg)

        binding.confirm.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            confirm.invoke()
            dismiss()
        }
        setCancelable(false)
    }
}
