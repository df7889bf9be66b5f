/*
 * Reads the Play install referrer and reports it to a backend, retrying reports that fail.
 * checkHasPostBack returns early if the saved flag is 1. Otherwise it stores the context and opens
 * an InstallReferrerClient. When setup finishes, postBack turns the response code into referrer
 * details or placeholder values. doPostBack logs to FirebaseUtils, posts a JSON body with the
 * package name and Android id, and sets the flag only when the reply's msg field is 1.
 * checkHasPostBack must store mAppContext before doPostBack runs, since doPostBack dereferences it
 * with !!.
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
import timber.log.Timber

object ReferrerUtils {

    /**
     * Lets the asynchronous callbacks in doPostBack reach the package name, headers and
     * preferences; stays null until checkHasPostBack gets past the flag check.
     */
    private var mAppContext: Context? = null

    private fun getPackageName(context: Context): String {
        return context.applicationInfo.packageName
    }

    fun checkHasPostBack(context: Context) {
        val hasPostBack = SPUtils.getInt(
            context,
            "key_install_play_install_referrer_has_post_back",
            0
        )
        // The flag becomes 1 only after the backend confirms a report, so a confirmed install
        // never queries the referrer service again.
        if (hasPostBack == 1) {
            return
        }
        mAppContext = context
        // Assigned before startConnection so that the listener callbacks and the catch branch all
        // use the same client.
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        try {
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Every response code leads to a report, not only OK; the connection is closed
                    // afterwards because the details have already been read.
                    postBack(responseCode, referrerClient)
                    try {
                        referrerClient.endConnection()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    Timber.i("onInstallReferrerSetupFinished@onInstallReferrerServiceDisconnected")
                    try {
                        referrerClient.endConnection()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        } catch (e: Exception) {
            Timber.e("checkHasPostBack@exception")
            e.printStackTrace()
            // -2 is not OK, so postBack sends the placeholder report when startConnection throws.
            postBack(-2, referrerClient)
        }


    }

    /**
     * Reading this lateinit property before checkHasPostBack has passed the flag check throws.
     */
    internal lateinit var referrerClient: InstallReferrerClient
    fun postBack(responseCode: Int, installReferrerClient: InstallReferrerClient) {
        //responseCode 取值在《InstallReferrerClient.InstallReferrerResponse返回码定义》下面定义的
        try {
            // Only OK reads ReferrerDetails; any other code, including -2, sends the string
            // "null", zero timestamps and false.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established.

                    // 返回的参数都在下面
                    val response: ReferrerDetails = installReferrerClient.installReferrer

                    val referrerUrl: String = response.installReferrer
                    // The referrer click timestamp, in seconds since epoch.
                    val referrerClickTime = response.referrerClickTimestampSeconds
                    // The install begin timestamp, which is the time (in seconds)
                    // (since epoch time) when the Play app began downloading the app that started the install.
                    val appInstallTime = response.installBeginTimestampSeconds
                    //Details about whether the app has just been installed
                    // as an instant app for the first time, within this installation.
                    val instantExperienceLaunched = response.googlePlayInstantParam
                    doPostBack(
                        0,
                        referrerUrl,
                        referrerClickTime,
                        appInstallTime,
                        instantExperienceLaunched
                    )
                }
                else -> {
                    // 其他返回码或异常(-2)
                    doPostBack(0, "null", 0, 0, false)
                }

            }
        } catch (e: Exception) {
            // An exception while reading the details or building the request is printed and
            // swallowed, and no report or retry follows.
            e.printStackTrace()
        }

    }

    //is_after 0：第一次提交后台 1：备份提交后台
    private fun doPostBack(
        is_after: Int,
        referrerUrl: String,
        referrerClickTime: Long,
        appInstallTime: Long,
        instantExperienceLaunched: Boolean
    ) {
        //get jsonObject
        FirebaseUtils.logPlayInstallReferrerResult(-1,referrerUrl,is_after,1)
        val pkg = getPackageName(mAppContext!!)
        val did = PkUtils.android_id
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", "play_install_referrer")
        jsonObject.addProperty("pkg", pkg)// 包名
        jsonObject.addProperty("did", did)  //Android_id
        jsonObject.addProperty("referrerUrl", referrerUrl)
        // The timestamps and the boolean are sent as strings, not as numbers.
        jsonObject.addProperty("referrerClickTime", referrerClickTime.toString())
        jsonObject.addProperty("appInstallTime", appInstallTime.toString())
        jsonObject.addProperty(
            "instantExperienceLaunched",
            instantExperienceLaunched.toString()
        )
        Timber.d("jsonObject=$jsonObject")
        //提交链接
        RxHttp.postJson(NetworkUtils.installReferrer_URL)
            .addAllHeader(NetworkUtils.getHeaders(mAppContext!!))
            .addAll(jsonObject)
            .asString()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A reply that is not JSON, or that has no integer msg, counts as 0 and is treated
                // as a failure.
                val isConnect = try {
                    JSONObject(it).getInt("msg")
                } catch (e: Exception) {
                    0
                }
                Timber.d("isConnect=$isConnect")
                if (isConnect == 1) {
                    //提交前连接成功
                    FirebaseUtils.logPlayInstallReferrerResult(1,referrerUrl,is_after,0)
                    // Only this flag stops later checkHasPostBack calls; failed attempts never set
                    // it.
                    SPUtils.saveInt(
                        mAppContext!!.applicationContext,
                        "key_install_play_install_referrer_has_post_back",
                        1
                    )
                } else {
                    FirebaseUtils.logPlayInstallReferrerResult(2,referrerUrl,is_after,0)
                    //提交前连接失败，重新提交，最多重试三次
                    if (is_after < 3) {
                        // is_after counts attempts: the first call passes 0 and each retry adds 1.
                        // With the < 3 check, the report is sent at most four times (0, 1, 2, 3),
                        // counting failed replies and errors together.
                        doPostBack(
                            is_after + 1,
                            referrerUrl,
                            referrerClickTime,
                            appInstallTime,
                            instantExperienceLaunched
                        )
                    }
                }
                Timber.d("postData=${it}")
            }, {
                // A network or request error logs status 0 and joins the same retry chain as an
                // unsuccessful reply.
                FirebaseUtils.logPlayInstallReferrerResult(0,referrerUrl,is_after,0)
                Timber.d("error---postData=$it")
                //连接不成功，重新提交，最多重试三次
                if (is_after < 3) {
                    doPostBack(
                        is_after + 1,
                        referrerUrl,
                        referrerClickTime,
                        appInstallTime,
                        instantExperienceLaunched
                    )
                }
            })


    }

}
