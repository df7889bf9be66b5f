/*
 * Shows an upgrade prompt with a caller-supplied title and text. The confirm button runs the
 * callback without closing the dialog. A back press closes it and, when force is set, also
 * finishes the hosting activity.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.DialogUpgradeBinding

class UpdateDialog(
    context: Context,private var force:Boolean, private var title:String, private var content:String, private val confirm:()->Unit
    ) : BaseDialog(context) {
    private lateinit var binding: DialogUpgradeBinding
    /**
     * The cast happens at construction, so the context must be an Activity or building the dialog
     * throws ClassCastException.
     */
    private val homeActivity: Activity = context as Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = title
        binding.idContent.text = content
        setCancelable(false)
        binding.confirm.setOnClickListener {
            confirm.invoke()
        }

        val screenWidth = context.resources.displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.85).toInt()
        window?.setLayout(dialogWidth,  ViewGroup.LayoutParams.WRAP_CONTENT )
        window?.setBackgroundDrawableResource(R.color.dialog_bg)
    }

    override fun onBackPressed() {
        // Dismissing here closes the dialog on back even with setCancelable(false), because the
        // base Dialog only cancels cancelable dialogs.
        dismiss()
        // a forced update closes the hosting activity when the dialog is backed out of
        if (force){
            homeActivity.finish()
        }
        super.onBackPressed()
    }
}
