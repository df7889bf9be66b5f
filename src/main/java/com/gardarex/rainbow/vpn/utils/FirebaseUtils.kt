/*
 * Sends named analytics events to Firebase Analytics, with each helper packing its arguments into
 * a Bundle and passing it through logEvent. That method writes a debug line and falls back to an
 * empty Bundle for null params. Booleans travel as Long 1 or 0. Several events add the current
 * host name from DataUtil, and add_time reads the peak traffic values held by ClientMessageProxy.
 * logStopConnect also keeps running totals in SPUtils. initUser tags the user with the id from
 * PKUtil and with network codes, and turns collection on.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gardarex.rainbow.vpn.bean.Server
import com.gardarex.rainbow.vpn.msg.ClientMessageProxy
import timber.log.Timber
import kotlin.math.min

object FirebaseUtils {
    fun initUser(context: Context) {
        Firebase.analytics.setUserId(PKUtil.android_id)
        // getMnc and getMcc results are stored as strings because user properties take only string
        // values.
        Firebase.analytics.setUserProperty("mnc", PKUtil.getMnc(context).toString())
        Firebase.analytics.setUserProperty("mcc", PKUtil.getMcc(context).toString())
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
    }

    fun logEvent(eventName: String, params: Bundle?) {
        Timber.d("eventName=$eventName,params=$params")
        // Passing an empty Bundle instead of null keeps every event the same shape even when no
        // parameters were given.
        Firebase.analytics.logEvent(eventName, params ?: Bundle())
    }


    fun logHello(nodes: Int) {
        val params = Bundle()
        params.putInt("nodes", nodes)
        logEvent("hello", params)
    }

    fun logGetInfo(isSuccess: Boolean, timeRequest: Long, msg: String = "") {
        val params = Bundle()
        params.putLong("time_request", timeRequest)
        params.putString("msg", msg)
        // Encoded as 1 for success and 0 for failure, the same scheme used by the auto flags
        // below.
        params.putLong("is_success", if (isSuccess) 1 else 0)
        params.putString("hostname", DataUtil.getCurrentHostName())
        logEvent("getinfo", params)
    }

    fun logbye(code: Int, msg: String) {
        val params = Bundle()
        params.putInt("code", code)
        params.putString("msg", msg)
        logEvent("bye", params)
    }

    fun logAddTime(type: String) {
        val params = Bundle()
        params.putLong("max_up", ClientMessageProxy.maxUp)
        params.putLong("max_down", ClientMessageProxy.maxDown)
        params.putString("type", type)
        params.putString("hostname", DataUtil.getCurrentHostName())
        logEvent("add_time", params)
    }

    fun logStartConnect(auto: Boolean, hostname: String) {
        val params = Bundle()
        params.putLong("auto", if (auto) 1 else 0)
        params.putString("ip", hostname)
        logEvent("start_connect", params)
    }

    fun logStopConnect(
        context: Context,
        auto: Boolean,
        ip: String,
        max_down: Long,
        max_up: Long,
        down: Int,
        up: Int,
        duration: Int
    ) {
        // Each of down, up and duration is passed to SPUtils.incInt under its own key, and
        // TIMES_STOP_CONNECT gets 1 per call. The returned values become the sum_* and times
        // fields alongside this session's raw numbers.
        val sumDown = SPUtils.incInt(context, "SUM_DOWN", down)
        val sumUp = SPUtils.incInt(context, "SUM_UP", up)
        val sumDuration = SPUtils.incInt(context, "SUM_DURATION", duration)
        val times = SPUtils.incInt(context, "TIMES_STOP_CONNECT", 1)
        val params = Bundle()
        params.putLong("auto", if (auto) 1 else 0)
        params.putString("ip", ip)
        params.putLong("max_down", max_down)
        params.putLong("max_up", max_up)
        params.putLong("sum_down", sumDown.toLong())
        params.putLong("sum_up", sumUp.toLong())
        params.putLong("down", down.toLong())
        params.putLong("up", up.toLong())
        params.putLong("duration", duration.toLong())
        params.putLong("sum_duration", sumDuration.toLong())
        params.putLong("times", times.toLong())
        logEvent("stop_connect", params)
    }

    fun logSelectCountry(server: Server) {
        val ip = server.hostname
        val isAuto = DataUtil.isAuto()
        val params = Bundle()
        params.putLong("auto", if (isAuto) 1 else 0)
        params.putString("hostname", ip)
        logEvent("select_country", params)
    }

    fun logClick(type: String) {
        val params = Bundle()
        params.putString("type", type)
        logEvent("click", params)
    }

    fun logPopup(type: String, ok: Boolean = false) {
        val params = Bundle()
        params.putString("type", type)
        // The ok flag is sent only for rate_popup. For any other type it is dropped, so
        // logPopup("times_up", true) sends just the type.
        if (type == "rate_popup") {
            params.putLong("ok", if (ok) 1 else 0)
        }
        logEvent("popup", params)
    }

    fun logDebug(event: String, data: String = "") {
        val params = Bundle()
        params.putString("event", event)
        params.putString("data", data)
        logEvent("debug", params)
    }

    fun logInstallReferrer(
        referrer: String,
        clickTime: Long,
        installTime: Long,
        tryTimes: Int,
        isSuccess: Boolean
    ) {
        val params = Bundle()
        // The min keeps substring inside the string's length: a 150-character referrer is cut to
        // its first 99 characters, and a 40-character one is sent whole.
        params.putString("referrer_url", referrer.substring(0, min(99, referrer.length)))
        params.putLong("click_time", clickTime)
        params.putLong("install_time", installTime)
        params.putInt("try_times", tryTimes)
        params.putLong("is_success", if (isSuccess) 1 else 0)
        logEvent("install_referrer", params)
    }

    fun logDownload(duration: Long) {
        val params = Bundle()
        params.putLong("duration", duration)
        params.putString("hostname", DataUtil.getCurrentHostName())
        logEvent("download", params)
    }

    fun logPlayInstallReferrerResult(
        type: Int,
        referrerUrl: String,
        times: Int,
        isPrePost: Int
    ) {
        // This shares the install_referrer event name with logInstallReferrer, but every field
        // here is sent as a string, including the numeric ones.
        val params = Bundle()
        params.putString("type", type.toString())
        params.putString(
            "referrer_url",
            referrerUrl.substring(0, min(99, referrerUrl.length))
        )
        params.putString("times", times.toString())
        params.putString("is_pre_post", isPrePost.toString())
        logEvent("install_referrer", params)
    }

    fun logPlayInstallOnReceive(
        success: Int,
        data: String
    ) {
        val params = Bundle()
        params.putString("success", success.toString())
        // This uses the same 99-character cap as the referrer fields, so short payloads go through
        // unchanged.
        params.putString("data", data.substring(0, min(99, data.length)))
        logEvent("receive_referrer", params)
    }
}
