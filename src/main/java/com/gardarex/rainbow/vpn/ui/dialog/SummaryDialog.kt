/*
 * Shows an end-of-session summary over the whole screen. It displays the country name and flag,
 * the duration, and the upload and download text, all passed in already formatted. It also places
 * a native ad, requested through AdManager under the key n_end, into postTemplate. Unlike the
 * other dialogs it is cancelable, and the back image also dismisses it.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.databinding.DialogPostBinding
import com.gardarex.rainbow.vpn.utils.MiscUtil

class SummaryDialog(context: Context,private var country:String,private var durations:String,private var upload:String,private var download:String) : BaseDialog(context) {
    private lateinit var binding: DialogPostBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        binding.idRegion.text = context.getString(R.string.Location_bignum,country)
        AdManager.showNativeAd("n_end",binding.postTemplate)
        // The country string is passed unchanged to MiscUtil.getCountryFlag, and the result is
        // used as a drawable resource id.
        binding.imgCountry.setImageResource( MiscUtil.getCountryFlag(country))
        binding.idTimeRun.text = durations

        val typeface = Typeface.createFromAsset(context.assets, "firacode_bold.ttf")
        binding.idTimeRun.setTypeface(typeface)

        binding.tvUpload.text = context.getString(R.string.bn_upload, upload)
        binding.tvDownload.text = context.getString(R.string.bn_download,download)

        // With dimming cleared and the window at MATCH_PARENT size, the layout itself covers the
        // screen instead of a darkened backdrop.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        //设置dialog背景为透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.imgBack.setOnClickListener {
            dismiss()
        }
    }
}
