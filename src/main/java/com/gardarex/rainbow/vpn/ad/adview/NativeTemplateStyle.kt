/*
 * Immutable colour set built through Builder: each with-method stores one value and returns the
 * builder for chaining, build() copies the four values into a new style, and
 * TemplateView.setStyles applies only the non-null ones.
 */
package com.gardarex.rainbow.vpn.ad.adview

import android.graphics.drawable.ColorDrawable

/**
 * Colours for a TemplateView. A value left unset (null) keeps what the view already has.
 */
class NativeTemplateStyle private constructor(
    val mainBackgroundColor: ColorDrawable?,
    val primaryTextTypefaceColor: Int?,
    val secondaryTextTypefaceColor: Int?,
    val tertiaryTextTypefaceColor: Int?
) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null
        private var primaryTextTypefaceColor: Int? = null
        private var secondaryTextTypefaceColor: Int? = null
        private var tertiaryTextTypefaceColor: Int? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun withPrimaryTextTypefaceColor(color: Int) = apply { primaryTextTypefaceColor = color }

        fun withSecondaryTextTypefaceColor(color: Int) = apply { secondaryTextTypefaceColor = color }

        fun withTertiaryTextTypefaceColor(color: Int) = apply { tertiaryTextTypefaceColor = color }

        /**
         * Calling a with-method twice keeps the last value; build() can be called again and yields
         * a separate style holding the builder's current values.
         */
        fun build() = NativeTemplateStyle(
            mainBackgroundColor,
            primaryTextTypefaceColor,
            secondaryTextTypefaceColor,
            tertiaryTextTypefaceColor
        )
    }
}
