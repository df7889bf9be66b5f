// Stand-in for the VPN core's traffic report (com.github.shadowsocks.aidl.TrafficStats), not served by any registry
// here: rates in bytes per second, totals in bytes since the session started.
package com.github.shadowsocks.aidl

data class TrafficStats(
    val txRate: Long = 0L,
    val rxRate: Long = 0L,
    val txTotal: Long = 0L,
    val rxTotal: Long = 0L,
)
