/*
 * Feedback screen: tapping send validates the trimmed email and text, then posts them through
 * NetworkUtils behind the loading dialog. It closes on success and stays open with the entered
 * text on failure.
 */
package com.gardarex.rainbow.vpn.ui

import android.os.Bundle
import android.util.Patterns

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.databinding.ActivityFeedbackBinding
import com.gardarex.rainbow.vpn.utils.NetworkUtils

import timber.log.Timber

class FeedBackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.send.setOnClickListener { send() }
    }

    /**
     * The checks run in order and the first failing one toasts; only a valid entry is posted.
     */
    private fun send() {
        // Trimmed first, so input of only spaces counts as empty, and surrounding spaces are
        // neither sent nor counted toward the length.
        val email = binding.etEmail.text.toString().trim()
        val text = binding.etContent.text.toString().trim()
        when {
            email.isEmpty() -> toast(R.string.toast_email_empty)
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> toast(R.string.toast_check_email)
            text.isEmpty() -> toast(R.string.toast_content_empty)
            // Measured after trimming: 500 characters pass, 501 toast.
            text.length > MAX_TEXT_LENGTH -> toast(R.string.toast_content_too_long)
            else -> post(email, text)
        }
    }

    /**
     * postFeedBackData calls back on an I/O thread, so both results hop to the UI thread.
     */
    private fun post(email: String, text: String) {
        // Shown before the request; both callbacks hide it before toasting.
        showLoadingDialog()
        NetworkUtils.postFeedBackData(this, email, text,
            success = {
                runOnUiThread {
                    hideLoadingDialog()
                    toast(R.string.feedback_success)
                    finish()
                }
            },
            failed = {
                Timber.d("feedback failed: $it")
                runOnUiThread {
                    hideLoadingDialog()
                    // The screen stays open with the fields as typed, so the user can send again.
                    toast(R.string.feedback_failed)
                }
            }
        )
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 500
    }
}
