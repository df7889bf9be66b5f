/*
 * Sends the app's backend calls through RxHttp, each endpoint being a path under the HEAD base
 * URL. getHeaders builds the shared device headers that getHello, getConnectInfo and
 * postFeedBackData attach, while post2axiom and downloadTestFile send none. getHello is the main
 * flow: it fetches an encrypted body, decrypts it off the main thread, fills DataUtil with update,
 * launch, config, ad and server data, then calls back. helloTime is shared state that rate-limits
 * getHello, and resetHelloTime clears it. Outcomes are reported through FirebaseUtils and Timber.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.example.sdk.MyStringUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gardarex.rainbow.vpn.bean.LunchInfo
import com.gardarex.rainbow.vpn.bean.UpdateInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.Headers
import org.json.JSONObject
import rxhttp.RxHttp
import timber.log.Timber

/**
 * Every request carries the device headers from getHeaders, so PKUtil.init must have run first or
 * reading the lateinit android_id throws.
 */
object NetworkUtils {
    /**
     * The base URL comes from the "backend.url" system property when it is set, otherwise from the
     * fallback given here, and it is fixed once the object initialises.
     */
    private val HEAD = System.getProperty("backend.url", "https://backend.example")

    private val REPORT_URL = HEAD + "/report"

    private val FEED_BACK_URL = HEAD + "/feedback"

    private val SERVER_HELLO_URL = HEAD + "/hello2"

    private val CONNECT_INFO_URL = HEAD + "/get_connect_info"

    val InstallReferrer_URL = HEAD + "/postback"

    private val AXIOM_URL = HEAD + "/axiom"

    /**
     * Wall-clock millis of the last getHello that passed the rate limit; the starting 0 lets the
     * first call through.
     */
    private var helloTime = 0L

    /**
     * Clearing to 0 makes the next getHello pass the one-minute check at once.
     */
    fun resetHelloTime() {
        helloTime = 0L
    }

    /**
     * Values are read from PKUtil and the Context on every call, so a language or carrier change
     * shows up in the next request; mnc and mcc are Ints sent as decimal strings.
     */
    fun getHeaders(context: Context): Headers {
        return Headers.Builder()
            .apply {
                Timber.d("android_id==" + PKUtil.android_id)
                add("iv", PKUtil.iv)
                add("android_id", PKUtil.android_id)
                add("secret_android_id", PKUtil.secret_android_id)
                add("country", PKUtil.getCountry(context))
                add("language", PKUtil.getLanguage(context))
                add("versionName", PKUtil.getVersionName(context))
                add("versionCode", PKUtil.getVersionCode(context))
                add("packageName", PKUtil.getPackageName(context))
                add("mnc", PKUtil.getMnc(context).toString())
                add("mcc", PKUtil.getMcc(context).toString())
                add("model", Build.MODEL)
                add("brand", Build.BRAND)
            }
            .build()
    }

    fun getHello(context: Context, onSuccess: () -> Unit, onFailed: (String) -> Unit) {
        // at most one hello request per minute
        if (System.currentTimeMillis() - helloTime <= 60 * 1000) {
            return
        }
        Timber.d(helloTime.toString())
        // The time is stamped before the request, so a failed request still blocks retries for a
        // minute unless resetHelloTime is called.
        helloTime = System.currentTimeMillis()

        RxHttp.get(SERVER_HELLO_URL)
            .addAllHeader(getHeaders(context))
            .asOkResponse()
            .observeOn(Schedulers.io())
            .map {
                Timber.d("it=$it")
                // The iv taken from the response header is passed with the body to AESUtil for
                // decryption.
                val iv = it.header("iv")
                AESUtil.decryptBase642String(it.body?.string(), MyStringUtil.ndkString(), iv)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // getString throws on a missing key, and runCatching keeps that from reaching the
                // error handler; fields assigned before the failing key keep their new values, and
                // later ones keep their previous values.
                runCatching {
                    JSONObject(it).apply {
                        DataUtil.updateInfo = Gson().fromJson(this.getString("update"), UpdateInfo::class.java)
                        DataUtil.lunchInfo = Gson().fromJson(this.getString("info"), LunchInfo::class.java)
                        DataUtil.saveAppConfig(context, this.getString("config"))
                        DataUtil.saveAdmobConfig(context, this.getString("adinfo"))
                        DataUtil.saveServerList(context, this.getString("servers"))
                    }
                }.onFailure {
                    Timber.d("${it.message}")
                }.onSuccess {
                    Timber.d("hello success")
                }


                // When launch info is both shown and forced, a bye event is logged with its code;
                // otherwise hello is logged with the server count, and onSuccess runs in both
                // cases.
                if (DataUtil.lunchInfo.show && DataUtil.lunchInfo.force) {
                    FirebaseUtils.logbye(DataUtil.lunchInfo.code, "")
                    onSuccess()
                }else{
                    FirebaseUtils.logHello(DataUtil.serverList.size)
                    onSuccess()
                }
            }, {
                Timber.e("it==" + it)
                if (TextUtils.isEmpty(it.message)) {
                    FirebaseUtils.logbye(1, "empty")
                } else {
                    it.message?.apply {
                        // Messages are cut to at most 99 characters: a 150-char message keeps
                        // characters 0 to 98, and a 40-char one is sent whole.
                        FirebaseUtils.logbye(
                            1,
                            substring(0, 99.coerceAtMost(length))
                        )
                    }
                }


                onFailed(it.toString())
            })
    }

    fun getConnectInfo(context: Context) {
        // Elapsed time in ms runs from before the request to the callback, so it includes network
        // time.
        val startTime = System.currentTimeMillis()
        RxHttp.get(CONNECT_INFO_URL)
            .addAllHeader(getHeaders(context))
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // "is_connect" must hold a JSON boolean for this cast to succeed.
                val isConnect = JSONObject(it).get("is_connect") as Boolean
                FirebaseUtils.logGetInfo(isConnect, System.currentTimeMillis() - startTime)
            }, {
                // When the error has no message, no event is logged for the failure.
                it.message?.apply {
                    FirebaseUtils.logGetInfo(
                        false,
                        System.currentTimeMillis() - startTime,
                        substring(0, 99.coerceAtMost(length))
                    )
                }

            })
    }


    fun postFeedBackData(
        context: Context,
        email: String,
        text: String,
        success: () -> Unit,
        failed: (String) -> Unit
    ) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("email", email)
        jsonObject.addProperty("text", text)
        Timber.d("jsonObject==" + jsonObject)

        RxHttp.postJson(FEED_BACK_URL)
            .addAllHeader(getHeaders(context))
            .addAll(jsonObject)
            .asString()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("postData=" + it)
                success()
            }, {
                Timber.d("error---postData=" + it)
                failed(it.toString())
            })
    }

    /**
     * Posts the map as a JSON object with no device headers; results are only logged and the
     * subscription is not returned.
     */
    fun post2axiom(data: Map<String, Any>) {
        RxHttp.postJson(AXIOM_URL)
            .addAll(Gson().toJsonTree(data).asJsonObject)
            .asString()
            .subscribe({
                Timber.d("axiom=" + it)
            }, {
                Timber.d("error---axiom=" + it)
            })
    }

    fun downloadTestFile(context: Context, url: String): Disposable {
        // A fixed name in the cache dir means each call reuses the same file.
        val localFilePath = context.cacheDir.absolutePath + "/testfile.cache"
        val targetFile = File(localFilePath)
        // Removing the old copy makes each timed download start from an empty file.
        if (targetFile.exists()) {
            targetFile.delete()
        }

        val startTime = System.currentTimeMillis()
        Timber.d("downloading test file...")
        // The returned Disposable lets the caller cancel; progress is ignored and only the total
        // duration in ms is logged, or -1 on failure.
        return RxHttp.get(url)
            .asDownload(localFilePath, AndroidSchedulers.mainThread()) { progress -> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
               FirebaseUtils.logDownload(System.currentTimeMillis() - startTime)
            }, {
                FirebaseUtils.logDownload(-1)
            })
    }


}
