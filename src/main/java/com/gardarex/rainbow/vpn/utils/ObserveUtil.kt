package com.gardarex.rainbow.vpn.utils

import android.os.Handler
import android.os.Looper

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs blocks later on the main thread.
 */
object ObserveUtil {
    private val handler = Handler(Looper.getMainLooper())

    fun delayRun(ms: Long, block: () -> Unit) {
        handler.postDelayed(block, ms)
    }

    /**
     * Runs the block once after the given seconds; disposing the result cancels it.
     */
    fun intervalRun(seconds: Long, block: () -> Unit): Disposable {
        val runnable = Runnable { block() }
        handler.postDelayed(runnable, seconds * 1000)
        return Disposable.fromRunnable { handler.removeCallbacks(runnable) }
    }
}
