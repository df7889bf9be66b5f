/*
 * Reports the Play install referrer to a backend once per install, using the "referrer_logged" Int
 * in SPUtils as the done marker. checkHasPostBack returns early when the flag is 1; otherwise it
 * connects an InstallReferrerClient. On OK it hands the details to postBack, which posts JSON with
 * the package name, PKUtil.android_id and the referrer timestamps. While the reply lacks isSuccess
 * true, postBack retries, for at most three attempts. PKUtil.init must have run first so that
 * android_id is set.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import rxhttp.RxHttp

object ReferrerUtil {

    /**
     * The listener reads this shared field rather than a local, so it always refers to the client
     * built by the latest call.
     */
    lateinit var referrerClient: InstallReferrerClient

    /**
     * 获取应用的包名
     */
    private fun getPackageName(context: Context): String {
        return context.applicationInfo.packageName
    }

    fun checkHasPostBack(context: Context) {
        // getInt defaults to 0, so a fresh install counts as not yet reported.
        if (SPUtils.getInt(context, "referrer_logged") == 1) {
            return
        }
        referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                FirebaseUtils.logDebug("referrerSetupFinished $responseCode ${referrerClient.isReady}")
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        val response: ReferrerDetails = referrerClient.installReferrer
                        // Starts the attempt count at 1; with the > 3 check in postBack, attempts
                        // 1, 2 and 3 send a request and a fourth call only ends the connection.
                        postBack(
                            context,
                            1,
                            response,
                            referrerClient
                        )
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app.
                        FirebaseUtils.logDebug("referrerNotSupported")
                        // The flag is set although nothing was sent, so later calls will not try
                        // again on this install.
                        SPUtils.saveInt(context, "referrer_logged",1)
                        referrerClient.endConnection()
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established.
                        FirebaseUtils.logDebug("referrerServiceUnavailable")
                        SPUtils.saveInt(context, "referrer_logged",1)
                        referrerClient.endConnection()
                    }
                    // Any other code leaves the flag unset, so a later call tries again.
                    else -> referrerClient.endConnection()
                }
            }

            // A disconnect is only logged and leaves the flag unset, so a later checkHasPostBack
            // reconnects.
            override fun onInstallReferrerServiceDisconnected() {
                FirebaseUtils.logDebug("referrerDisconnected")
            }
        })
    }

    fun postBack(
        context: Context,
        tryTimes: Int,
        response: ReferrerDetails,
        referrerClient: InstallReferrerClient,
    ) {
        // For example, after attempt 3 fails, postBack is called with 4, which closes the client
        // and stops without setting the flag.
        if (tryTimes > 3) {
            referrerClient.endConnection()
            return
        }
        val referrer = response.installReferrer

        val referrerClickTimestampSeconds = response.referrerClickTimestampSeconds

        val installBeginTimestampSeconds = response.installBeginTimestampSeconds

        val packageName = getPackageName(context)
        val deviceId = PKUtil.android_id
        val json = JsonObject()
        json.addProperty("type", "play_install_referrer")
        json.addProperty("pkg", packageName)
        json.addProperty("did", deviceId)
        json.addProperty("referrerUrl", referrer)
        json.addProperty("referrerClickTime", referrerClickTimestampSeconds)
        json.addProperty("appInstallTime", installBeginTimestampSeconds)

        RxHttp.postJson(NetworkUtils.InstallReferrer_URL).addAllHeader(NetworkUtils.getHeaders(context)).addAll(json)
            .asString()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A reply that cannot be parsed, or that lacks the key, leaves false and is
                // treated like a refusal, which triggers a retry.
                var isSuccess = false
                try {
                    isSuccess = JSONObject(it).getBoolean("isSuccess")
                } catch (e: Throwable) {
                }
                // Every attempt is logged with its number and outcome, whether it succeeded or
                // not.
                FirebaseUtils.logInstallReferrer(
                    referrer,
                    referrerClickTimestampSeconds,
                    installBeginTimestampSeconds,
                    tryTimes,
                    isSuccess
                )
                if (isSuccess) {
                    SPUtils.saveInt(context, "referrer_logged", 1)
                    referrerClient.endConnection()
                } else {
                    // Retry with the next attempt number
                    postBack(context, tryTimes + 1, response, referrerClient)
                }
            }, {
                // A transport error stops without retrying and without setting the flag, so the
                // next checkHasPostBack starts over from attempt 1.
                FirebaseUtils.logDebug("postbackHTTPError")
                referrerClient.endConnection()
            })
    }

}
