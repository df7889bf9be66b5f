/*
 * Data class holding a single string and several lists of strings, one list per named slot. Every
 * property has a default, so a no-argument constructor works. Properties are var, so they can be
 * reassigned after construction, and copy, equals and hashCode come from the data class.
 */
package com.gardarex.rainbow.vpn.bean

data class AdmobConfig(
    var h: String = "ca-app-pub-XXXXXXXXXXXXXXXX",
    var bStart: List<String> = listOf("BANNER_START_AD_UNIT_ID"),

    var iStart: List<String> = listOf("INTERSTITIAL_START_AD_UNIT_ID_1",  "INTERSTITIAL_START_AD_UNIT_ID_2" ),
    var iEnd: List<String> = listOf("INTERSTITIAL_END_AD_UNIT_ID_1", "INTERSTITIAL_END_AD_UNIT_ID_2"),
    var iResume: List<String> = listOf("INTERSTITIAL_RESUME_AD_UNIT_ID_1", "INTERSTITIAL_RESUME_AD_UNIT_ID_2"),
    var iBtn1: List<String> = listOf("INTERSTITIAL_BTN1_AD_UNIT_ID_1", "INTERSTITIAL_BTN1_AD_UNIT_ID_2"),

    var rBtn2: List<String> = listOf("REWARDED_BTN2_AD_UNIT_ID_1","REWARDED_BTN2_AD_UNIT_ID_2"),

    var nStart: List<String> = listOf("NATIVE_START_AD_UNIT_ID_1", "NATIVE_START_AD_UNIT_ID_2"),
    var nEnd: List<String> = listOf("NATIVE_END_AD_UNIT_ID_1", "NATIVE_END_AD_UNIT_ID_2")
)
