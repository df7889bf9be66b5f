/*
 * Holds two flags that can change after creation and two fixed texts, all off or empty by default.
 */
package com.gardarex.rainbow.vpn.bean

data class UpdateInfo(
    var force: Boolean = false,
    var show: Boolean = false,
    val msg: String = "",
    val title: String = ""
)
