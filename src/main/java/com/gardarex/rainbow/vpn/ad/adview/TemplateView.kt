/*
 * Builds its child views in code: a vertical LinearLayout holding label, headline and body in that
 * order. setNativeAd fills the headline and body from the ad, and setStyles recolours the parts,
 * so the two are independent and can be called in either order and repeatedly.
 */
package com.gardarex.rainbow.vpn.ad.adview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.gardarex.rainbow.vpn.R
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows a native ad as text: the "Ad" label (tertiary colour), the headline (primary) and the
 * body (secondary). The views are built here, so no layout file is needed.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val adLabel = TextView(context).apply { setText(R.string.ad_label) }
    private val headline = TextView(context).apply {
        textSize = 16f
        // Passing the current typeface keeps its family and only adds bold.
        setTypeface(typeface, Typeface.BOLD)
    }
    private val body = TextView(context)

    init {
        // 12 dp in pixels, truncated: density 2.0 gives 24 px, 1.5 gives 18.
        val padding = (12 * resources.displayMetrics.density).toInt()
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(adLabel)
            addView(headline)
            addView(body)
        })
    }

    fun setNativeAd(nativeAd: NativeAd?) {
        // A null ad sets both texts to null, which a TextView shows as empty; the label keeps its
        // text.
        headline.text = nativeAd?.headline
        body.text = nativeAd?.body
    }

    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { background = it }
        styles.primaryTextTypefaceColor?.let { headline.setTextColor(it) }
        styles.secondaryTextTypefaceColor?.let { body.setTextColor(it) }
        styles.tertiaryTextTypefaceColor?.let { adLabel.setTextColor(it) }
    }
}
