/*
 * Builds and shows the app's dialogs from a Context: each entry point constructs one dialog class,
 * wires the caller's callbacks into it and calls show(). Startup notices chain:
 * checkAndShowInfoDialog shows the stored launch notice first, and moves on to the update check
 * either when that notice is hidden or when the user confirms it. Declining a notice or an update
 * finishes the Activity when the context is one. Some entries also log to FirebaseUtils, clear
 * ClientMessageProxy.timeUp or read SPUtils counters for the rate prompt.
 */
package com.gardarex.rainbow.vpn.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.bean.LunchInfo
import com.gardarex.rainbow.vpn.bean.UpdateInfo
import com.gardarex.rainbow.vpn.msg.ClientMessageProxy
import com.gardarex.rainbow.vpn.ui.dialog.GuideDialog
import com.gardarex.rainbow.vpn.ui.dialog.InfoDialog
import com.gardarex.rainbow.vpn.ui.dialog.RateDialog
import com.gardarex.rainbow.vpn.ui.dialog.ResumeDialog
import com.gardarex.rainbow.vpn.ui.dialog.RewardSuccessDialog
import com.gardarex.rainbow.vpn.ui.dialog.RewordFailedDialog
import com.gardarex.rainbow.vpn.ui.dialog.SummaryDialog
import com.gardarex.rainbow.vpn.ui.dialog.UpdateDialog
import timber.log.Timber

object DialogUtils {
    fun showAddLeftTimeDialog(context: Context, confirm: () -> Unit) {
        // Logged with type "short" before the dialog appears; the true flag distinguishes this
        // case from showRewordSuccessDialog, which passes false and an empty confirm.
        FirebaseUtils.logAddTime("short")
        RewardSuccessDialog(context, true, confirm).show()
    }

    fun showRewordFailedDialog(context: Context, confirm: () -> Unit) {
        RewordFailedDialog(context, 30, PkUtils.getAddTime(false) / 60, confirm).show()
    }

    fun showRewordSuccessDialog(context: Context) {
        RewardSuccessDialog(context, false) {}.show()
    }

    fun showGuideDialog(
        context: Context,
        confirm: () -> Unit,
        listener: DialogInterface.OnDismissListener
    ): GuideDialog {
        val guideDialog = GuideDialog(context, confirm)
        // The listener is attached before show() so it applies to every dismissal, and the dialog
        // is returned so the caller keeps a handle to it.
        guideDialog.setOnDismissListener(listener)
        guideDialog.show()
        return guideDialog
    }

    fun showSummaryDialog(
        context: Context,
        ct: String,
        up: String,
        down: String,
        time: String,
        checkRateDialog: () -> Unit
    ): SummaryDialog {
        // The constructor takes time before up and down, unlike this method's parameter order.
        val dialog = SummaryDialog(context, ct, time, up, down) {
            checkRateDialog()
        }
        dialog.show()
        return dialog
    }

    fun showTimesUpDialog(context: Context, confirm: () -> Unit) {
        FirebaseUtils.logPopup("times_up", true)
        val title = context.getString(R.string.time_up_title)
        val msg = context.getString(R.string.content_dialog_times_up)
        InfoDialog(context, false, title, msg, confirm) {
            //do nothing
        }.show()
        // Cleared as soon as show() has been called, not when the user confirms.
        ClientMessageProxy.timeUp = false
    }

    fun showResumeDialog(context: Context, confirm: () -> Unit) {
        ResumeDialog(context, confirm).show()
    }

    fun checkAndShowInfoDialog(context: Context) {
        // DataUtils.lunchInfo must already be set, because the !! throws a NullPointerException on
        // null; checkAndShowUpdateDialog has the same requirement for DataUtils.updateInfo.
        if (DataUtils.lunchInfo!!.show) {
            Timber.d(DataUtils.lunchInfo!!.title)
            showInfoDialog(context, DataUtils.lunchInfo!!)
        } else {
            checkAndShowUpdateDialog(context)
        }
    }

    private fun showInfoDialog(context: Context, info: LunchInfo) {
        InfoDialog(context, info.force, info.title, info.msg, {
            checkAndShowUpdateDialog(context)
        }, {
            (context as? Activity)?.finish()
        }).show()
    }

    private fun checkAndShowUpdateDialog(context: Context) {
        DataUtils.updateInfo!!.apply {
            if (show) {
                showUpdateDialog(context, this)
            }
        }
    }

    private fun showUpdateDialog(context: Context, info: UpdateInfo) {
        UpdateDialog(context, info.force, info.title, info.msg, {
            MiscUtils.openGooglePlay(context)
        }, {
            //do nothing
        }, {
            (context as? Activity)?.finish()
        }).show()
    }

    fun showRateDialog(context: Context) {
        // A stored 1 under KEY_RATE_DIALOG_CLICK makes this return before the KEY_RATE_TIMES
        // counter is touched.
        val isRate = SPUtils.getInt(context, "KEY_RATE_DIALOG_CLICK") == 1
        Timber.d("isRate==$isRate")
        if (isRate) {
            return
        }
        val openTimes = SPUtils.incInt(context, "KEY_RATE_TIMES")
        Timber.d("openTimes==$openTimes")
        // The value returned by SPUtils.incInt picks the case: the dialog opens only for 2, 3, 5,
        // 8, 10, 15, 22 or 30, so a return of 4 shows nothing.
        when (openTimes) {
            2, 3, 5, 8, 10, 15, 22, 30 -> {
                RateDialog(context).show()
            }
        }
    }
}
