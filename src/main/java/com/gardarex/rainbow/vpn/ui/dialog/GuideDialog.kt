/*
 * Non-cancelable dialog that shows a remaining-time counter in a font loaded from the asset
 * firacode_bold.ttf, and a confirm button whose label includes PKUtil's add-time string. The
 * caller owns the countdown and pushes each value through refreshText. That call needs onCreate to
 * have run first, because binding is set there. Confirm runs the callback and then dismisses; the
 * close icon only dismisses.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogSuccessGuideBinding
import com.gardarex.rainbow.vpn.utils.MiscUtil
import com.gardarex.rainbow.vpn.utils.PKUtil

class GuideDialog(
    context: Context,
    private val confirm: () -> Unit,
) : BaseDialog(context) {
    private lateinit var binding: DialogSuccessGuideBinding
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DialogSuccessGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        val typeface = Typeface.createFromAsset(context.assets, "firacode_bold.ttf")
        binding.timeLeft.typeface = typeface
        binding.confirm.text = context.getString(R.string.stop_time_add, PKUtil.getAddTimeString(false))

        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_r_16)

        binding.imgClose.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            confirm.invoke()
            dismiss()
        }
    }

    /**
     * Values at or below zero show a fixed all-zero clock instead of being passed to
     * MiscUtil.formatTimeString.
     */
    fun refreshText(timeLeft: Int) {
        binding.timeLeft.text = if (timeLeft <= 0) "00:00:00" else MiscUtil.formatTimeString(timeLeft)
    }
}
