/*
 * Five-star rating prompt built by inflating dialog_rate by hand, with the dialog itself as the
 * click listener for all five stars. Stars one to four open FeedBackActivity. Star five opens the
 * Play Store through MiscUtil and stores rate_logged as 1 through SPUtils. Every star and the
 * close icon dismiss the dialog.
 */
package com.gardarex.rainbow.vpn.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ui.FeedBackActivity
import com.gardarex.rainbow.vpn.utils.MiscUtil
import com.gardarex.rainbow.vpn.utils.SPUtils

class RateDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val rootView: View = View.inflate(context, R.layout.dialog_rate, null)

        val imgStar1: ImageView = rootView.findViewById(R.id.imgStar1)
        val imgStar2: ImageView = rootView.findViewById(R.id.imgStar2)
        val imgStar3: ImageView = rootView.findViewById(R.id.imgStar3)
        val imgStar4: ImageView = rootView.findViewById(R.id.imgStar4)
        val imgStar5: ImageView = rootView.findViewById(R.id.imgStar5)
        val imgClose: ImageView = rootView.findViewById(R.id.img_close)

        imgStar1.setOnClickListener(this)
        imgStar2.setOnClickListener(this)
        imgStar3.setOnClickListener(this)
        imgStar4.setOnClickListener(this)
        imgStar5.setOnClickListener(this)

        imgClose.setOnClickListener { dismiss() }
        setContentView(rootView)

        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_r_16)
    }

    /**
     * Clicks are routed by view id, so a null view or an unknown id matches no branch and nothing
     * happens. Only the five-star branch stores rate_logged, so low ratings leave it untouched.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgStar1, R.id.imgStar2, R.id.imgStar3, R.id.imgStar4 -> {
                context.startActivity(Intent(context, FeedBackActivity::class.java))
                dismiss()
            }
            R.id.imgStar5 -> {
                MiscUtil.openGooglePlay(context)
                SPUtils.saveInt(context, "rate_logged", 1)
                dismiss()
            }
        }
    }
}
