// Stand-in for the Google Mobile Ads SDK (not served here): answers loads with test ads and shows
// full-screen ads as a plain dialog over the activity.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

internal object TestAds {
    const val LOAD_DELAY_MS = 500L

    /** Ids are built as "$prefix/$id": a blank id, or a blank part after the last '/', has no fill. */
    fun hasFill(adUnitId: String?) = !adUnitId.isNullOrBlank() && adUnitId.substringAfterLast('/').isNotBlank()

    /**
     * After a short while on [handler]'s looper, calls [onFilled], or [onFailed] with a network error
     * when the device has no connected network, or with a no-fill error.
     */
    fun answer(context: Context, handler: Handler, adUnitId: String?, onFilled: () -> Unit, onFailed: (LoadAdError) -> Unit) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        handler.postDelayed({
            @Suppress("DEPRECATION")
            when {
                connectivity.activeNetworkInfo?.isConnected != true ->
                    onFailed(LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error."))
                hasFill(adUnitId) -> onFilled()
                else -> onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."))
            }
        }, LOAD_DELAY_MS)
    }

    fun <AdT> load(context: Context, handler: Handler, adUnitId: String?, callback: AdLoadCallback<AdT>, ad: () -> AdT) {
        answer(context, handler, adUnitId, { callback.onAdLoaded(ad()) }, callback::onAdFailedToLoad)
    }

    /**
     * Shows [text] in a dialog whose button (id android.R.id.closeButton, text "Close") closes it.
     * [onClosing] runs before [callback]'s dismissed event. An activity that is finishing or gone
     * shows nothing: [callback] hears that the show failed.
     */
    fun showFullScreen(
        activity: Activity,
        text: String,
        callback: FullScreenContentCallback?,
        onClosing: () -> Unit = {}
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback?.onAdFailedToShowFullScreenContent(AdError(0, "The activity is finishing."))
            return
        }
        val dialog = Dialog(activity)
        val close = Button(activity).apply {
            id = android.R.id.closeButton
            setText("Close")
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(activity).apply { setText(text) })
            addView(close)
        })
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            onClosing()
            callback?.onAdDismissedFullScreenContent()
        }
        dialog.show()
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
    }
}
