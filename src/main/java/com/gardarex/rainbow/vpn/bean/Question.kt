/*
 * Title and content pair; only isShow is mutable, so it can change in place.
 */
package com.gardarex.rainbow.vpn.bean

data class Question(
    val title: String,
    val content: String,
    var isShow: Boolean
)
