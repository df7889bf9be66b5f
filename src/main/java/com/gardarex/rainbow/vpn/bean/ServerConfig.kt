/*
 * Mutable holder pairing an integer index with a list of servers.
 */
package com.gardarex.rainbow.vpn.bean

data class ServerConfig(
    var index: Int,
    var servers: List<Server>
)
