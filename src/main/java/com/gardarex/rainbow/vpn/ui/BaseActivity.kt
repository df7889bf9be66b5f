package com.gardarex.rainbow.vpn.ui

import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

import com.gardarex.rainbow.vpn.ui.dialog.LoadingDialog

open class BaseActivity : AppCompatActivity() {
    private var loadingDialog: LoadingDialog? = null

    fun toast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * A dark theme gets light status bar icons, a light theme dark ones.
     */
    fun setStatusBar(dark: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !dark
    }

    /**
     * The toolbar's up arrow closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
