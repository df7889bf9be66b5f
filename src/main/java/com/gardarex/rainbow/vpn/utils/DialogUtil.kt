/*
 * Opens the app's popups and tracks every dialog it opens so they can all be closed together. Each
 * show method first logs a popup or add-time event through FirebaseUtils. It then builds the
 * dialog with its texts and callback and adds it to the shared dialogs list. dismissAll is the
 * only place entries leave that list: it dismisses each tracked dialog and then empties the list.
 */
package com.gardarex.rainbow.vpn.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.bean.LunchInfo
import com.gardarex.rainbow.vpn.bean.UpdateInfo
import com.gardarex.rainbow.vpn.ui.dialog.GuideDialog
import com.gardarex.rainbow.vpn.ui.dialog.InfoDialog
import com.gardarex.rainbow.vpn.ui.dialog.ResumeDialog
import com.gardarex.rainbow.vpn.ui.dialog.RewardSuccessDialog
import com.gardarex.rainbow.vpn.ui.dialog.RewordFailedDialog
import com.gardarex.rainbow.vpn.ui.dialog.SummaryDialog
import com.gardarex.rainbow.vpn.ui.dialog.UpdateDialog

object DialogUtil {

    /**
     * Dialogs stay here after the user closes them, until dismissAll runs.
     */
    private val dialogs = arrayListOf<Dialog>()

    fun showAddLeftTimeDialog(context: Context, confirm: () -> Unit) {
        FirebaseUtils.logAddTime("short")
        // The true flag separates this add-time use from the plain reward-success call below,
        // which passes false.
        RewardSuccessDialog(context, true, confirm).apply { dialogs.add(this) }.show()
    }

    fun showRewordFailedDialog(context: Context, confirm: () -> Unit) {
        FirebaseUtils.logPopup("reward_failed")
        RewordFailedDialog(
            context,
            30,
            PKUtil.getAddTime(false) / 60,
            confirm
        ).apply { dialogs.add(this) }.show()
    }

    fun showRewordSuccessDialog(context: Context) {
        FirebaseUtils.logPopup("reward_success")
        RewardSuccessDialog(context, false) {}.apply { dialogs.add(this) }.show()
    }

    fun showGuideDialog(
        context: Context,
        confirm: () -> Unit,
        listener: DialogInterface.OnDismissListener
    ): GuideDialog {
        FirebaseUtils.logPopup("guide")
        return GuideDialog(context, confirm).apply {
            // The dismiss listener is attached before show, so it is in place for the first
            // dismissal. The dialog is returned so callers can keep a handle to it.
            setOnDismissListener(listener)
        }.apply {
            show()
            dialogs.add(this)
        }
    }


    fun showSummaryDialog(
        context: Context,
        country: String,
        up: String,
        down: String,
        time: String
    ): SummaryDialog {
        FirebaseUtils.logPopup("summary")
        return SummaryDialog(
            context,
            country,
            time,
            up,
            down
        ).apply { show(); dialogs.add(this) }
    }

    fun showTimesUpDialog(context: Context, confirm: () -> Unit) {
        FirebaseUtils.logPopup("time_up")
        InfoDialog(
            context,
            false,
            context.getString(R.string.time_up_title),
            context.getString(R.string.content_dialog_times_up),
            confirm
        ).apply { setOnDismissListener { confirm.invoke() } }
            .apply { dialogs.add(this) }
            .show()
    }

    fun showResumeDialog(context: Context, confirm: () -> Unit) {
        FirebaseUtils.logPopup("resume")
        ResumeDialog(context, confirm).apply {
            dialogs.add(this)
        }.show()
    }

    fun showInfoDialog(context: Context, lunchInfo: LunchInfo) {
        FirebaseUtils.logPopup("info")
        // Whether this popup is forced comes from the launch info, and its confirm action does
        // nothing.
        InfoDialog(context, lunchInfo.force, lunchInfo.title, lunchInfo.msg) {}
            .apply { dialogs.add(this) }
            .show()
    }

    fun showUpdateDialog(context: Context, updateInfo: UpdateInfo) {
        FirebaseUtils.logPopup("update")
        UpdateDialog(context, updateInfo.force, updateInfo.title, updateInfo.msg) {
            // Confirming the update sends the user to the app's Google Play page.
            MiscUtil.openGooglePlay(context)
        }.apply { dialogs.add(this) }.show()
    }

    fun dismissAll() {
        dialogs.forEach {
            it.dismiss()
        }
        // Clearing after the loop drops the dismissed dialogs, so a second call does nothing.
        dialogs.clear()
    }


}
