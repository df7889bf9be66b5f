/*
 * Bundles the ad and sharing settings into one mutable value, with a default for every field.
 */
package com.gardarex.rainbow.vpn.bean

data class AppConfig(
    var ads: Boolean = false,
    val share_url: String = "",
    var download_url:String = "",
    var resume_ads: Boolean = false,
    var resume_ads_p: Int = 50,
    var ad_home_load_time: Int = 10,
    var ad_button_load_time: Int = 8,
    var load_ads_delay:Int = 5
)
