/*
 * Describes one server and converts it to and from JSON with Gson; only profile_id and selected
 * are mutable.
 */
package com.gardarex.rainbow.vpn.bean

import com.google.gson.Gson

data class Server(
    val id: Int = 0,
    val sid: String = "",
    val cid: String = "",
    val country: String = "",
    val city: String = "",
    val url: String = "",
    val hostname: String = "",
    val speed: Int = 0,
    val rank: Int = 0,
    var profile_id:Long = -1,
    var selected: Boolean = false
) {
    fun toJson():String{
        return  Gson().toJson(this)
    }

    /**
     * Returns a new Server parsed from json; the receiver's own fields are not used.
     */
    fun fromJson(json:String):Server{
        return Gson().fromJson(json, Server::class.java)
    }
}
