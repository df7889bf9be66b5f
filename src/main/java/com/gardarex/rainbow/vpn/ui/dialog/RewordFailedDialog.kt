/*
 * Reports a partial reward and offers the full one. addTime is shown as it is in two labels, while
 * allTime is divided by 60 for three others. The window is 85% of screen width and not cancelable.
 * The close icon only dismisses, while the get-all label dismisses and then runs the confirm
 * callback, so the callback runs after the dialog is gone.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.WindowManager
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogRewordFailedBinding

class RewordFailedDialog(
    context: Context,
    private var addTime:Int,
    private var allTime:Int,
    private val confirm:()->Unit
) : BaseDialog(context) {
    private lateinit var binding: DialogRewordFailedBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRewordFailedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvCurrentTime.text = context.getString(R.string.added_count,addTime)
        binding.tvTimeBottom.text = context.getString(R.string.added_count,addTime)
        // Integer division truncates, so an allTime of 150 shows 2 and any value under 60 shows 0.
        binding.tvGetAllTime.text = context.getString(R.string.get_all_time_get, (allTime/60))
        binding.tvAllTime.text = context.getString(R.string.get_all_time, (allTime/60) )
        binding.tvAllTimeBottom.text = context.getString(R.string.added_all_count, (allTime/60))

        val typeface = Typeface.createFromAsset(context.assets, "firacode_bold.ttf")
        binding.tvGetAllTime.typeface = typeface
        binding.tvCurrentTime.typeface = typeface

        setCancelable(false)

        // This path never invokes confirm, so closing gives up the full reward.
        binding.imgClose.setOnClickListener {
            dismiss()
        }
        binding.tvGetAllTime.setOnClickListener {
            dismiss()
            confirm.invoke()
        }

        val widthPixels = context.resources.displayMetrics.widthPixels
        val widthSize = (widthPixels * 0.85).toInt()
        window?.setLayout(widthSize, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.color.dialog_bg)
        setCancelable(false)
    }


}
