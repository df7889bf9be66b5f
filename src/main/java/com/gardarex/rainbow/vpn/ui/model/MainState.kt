/*
 * A data class whose fields are all private; only running_state can be changed from outside,
 * through its setter.
 */
package com.gardarex.rainbow.vpn.ui.model

data class MainState(
    private var btn1_time: Int = 0,
    private var btn2_time: Int = 0,
    private var connecting: Boolean = false,
    private var running_state: Int = 0,
    private var timeUp: Boolean = false
) {
    fun setRunning_state(running_state: Int) {
        this.running_state = running_state
    }
}
