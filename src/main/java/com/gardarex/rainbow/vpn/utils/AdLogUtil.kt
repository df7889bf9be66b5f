/*
 * Turns ad lifecycle events (load request, load result, show, impression, click, reward, close,
 * destroy) into analytics events. Each method builds a new Bundle with the ad type, placement and
 * unit id plus the value of DataUtil.getCurrentHostName(). It adds any event-specific fields and
 * passes the Bundle, with a fixed event name, to FirebaseUtils.logEvent. The methods share no
 * state and can be called in any order.
 */
package com.gardarex.rainbow.vpn.utils

import android.os.Bundle

object AdLogUtil {

    fun reportClick(adType: String, location: String, adId: String) {
        val params = Bundle()
        params.putString("hostname", DataUtil.getCurrentHostName())
        params.putString("ad_type", adType)
        params.putString("ad_location", location)
        params.putString("ad_unit_id", adId)
        FirebaseUtils.logEvent("admob_click", params)

    }

    /**
     * Records a load attempt; the same try_times field also appears on the result event sent by
     * reportLoaded.
     */
    fun reportLoad(adType: String, location: String, adId: String, tryTimes: Int) {
        val params = Bundle()
        params.putString("hostname", DataUtil.getCurrentHostName())
        params.putString("ad_type", adType)
        params.putString("ad_unit_id", adId)
        params.putString("ad_location", location)
        params.putInt("try_times", tryTimes)
        FirebaseUtils.logEvent("admob_load", params)
    }

    /**
     * Records a load outcome with an error code, the elapsed load time and a message cut to its
     * first min(99, length) characters: a 150-character error keeps 99 characters, and a
     * 40-character one keeps all 40.
     */
    fun reportLoaded(
        success: Boolean, adType: String,
        location: String,
        adId: String,
        errorCode: Int,
        error: String,
        loadTime: Long,
        tryTimes: Int
    ) {
        val params = Bundle()
        params.putString("hostname", DataUtil.getCurrentHostName())
        params.putBoolean("is_success", success)
        params.putString("ad_type", adType)
        params.putString("ad_unit_id", adId)
        params.putString("ad_location", location)
        params.putInt("error_code", errorCode)
        //限定长度
        params.putString("error_msg", error.substring(0, 99.coerceAtMost(error.length)))
        params.putLong("ad_load_time", loadTime)
        params.putInt("try_times", tryTimes)

        FirebaseUtils.logEvent("admob_loaded", params)
    }

    /**
     * Logs whether showing succeeded. The error defaults to empty and, as in reportLoaded,
     * error_msg keeps at most its first 99 characters.
     */
    fun reportShow(
        success: Boolean,
        adType: String,
        location: String,
        adId: String,
        error: String = ""
    ) {
        val params = Bundle()
        params.putBoolean("is_success", success)
        params.putString("ad_type", adType)
        params.putString("ad_unit_id", adId)
        params.putString("ad_location", location)
        params.putString("hostname", DataUtil.getCurrentHostName())
        //限定长度
        params.putString("error_msg", error.substring(0, 99.coerceAtMost(error.length)))
        FirebaseUtils.logEvent("admob_show", params)
    }

    /**
     * The reward, close, impression and destroy events below differ only in event name and carry
     * the same four string fields as the click event.
     */
    fun reportReward(adType: String, location: String, adId: String) {

        val params = Bundle()
        params.putString("ad_type", adType)
        params.putString("ad_location", location)
        params.putString("ad_unit_id", adId)
        params.putString("hostname", DataUtil.getCurrentHostName())
        FirebaseUtils.logEvent("admob_reward", params)
    }

    fun reportClose(adType: String, location: String, adId: String) {
        val params = Bundle()
        params.putString("ad_type", adType)
        params.putString("ad_location", location)
        params.putString("ad_unit_id", adId)
        params.putString("hostname", DataUtil.getCurrentHostName())
        FirebaseUtils.logEvent("admob_close", params)
    }

    fun reportImpression(adType: String, location: String, adId: String) {
        val params = Bundle()
        params.putString("ad_type", adType)
        params.putString("ad_unit_id", adId)
        params.putString("ad_location", location)
        params.putString("hostname", DataUtil.getCurrentHostName())
        FirebaseUtils.logEvent("admob_impression", params)
    }


    fun reportDestroy(adType: String, location: String, adId: String) {
        val params = Bundle()
        params.putString("ad_type", adType)
        params.putString("ad_unit_id", adId)
        params.putString("ad_location", location)
        params.putString("hostname", DataUtil.getCurrentHostName())
        FirebaseUtils.logEvent("admob_destroy", params)
    }


}
