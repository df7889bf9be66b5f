/*
 * Bridges a bound client and the running VPN service. Client messages arrive through a main-looper
 * Handler that starts or stops the tunnel, extends the session time, toggles speed display or
 * clears the stop type. initMessenger must run first, because it sets mService and creates the
 * Messenger that routes into that Handler. The service callbacks onStart, onStop, onUpdate and
 * onState report back to the client through MessageUtil with numeric codes and refresh the
 * notification. Two RxJava tickers share this state: one counts session seconds and stops the
 * tunnel at the limit, the other animates connecting text.
 */
package com.gardarex.rainbow.vpn.msg

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.preference.DataStore
import com.google.gson.Gson
import com.gardarex.rainbow.vpn.bean.Server
import com.gardarex.rainbow.vpn.service.VpnProxyService
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.MessageUtil
import com.gardarex.rainbow.vpn.utils.MiscUtil
import com.gardarex.rainbow.vpn.utils.NotifyUtils
import com.gardarex.rainbow.vpn.utils.toSpeedString
import com.gardarex.rainbow.vpn.utils.toTrafficString
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import timber.log.Timber

object ServiceMessageProxy {
    /**
     * Set only by initMessenger; onStart and onState read it directly, and stop reads it when a
     * server is set, so those calls throw before initialization.
     */
    private lateinit var mService: VpnProxyService
    /**
     * Replaced on each 10009 registration, so only the most recently registered client receives
     * replies.
     */
    private var clientMessenger: Messenger? = null
    private var serviceMessenger: Messenger? = null
    private var mServer: Server? = null
    private var isAuto = false
    private var isReconnect = false

    private var running = false
    private var showSpeed = false
    private var time_all = 0//总时长，单位秒
    private var time_running = 0//已经使用的时长，单位秒
    private var refreshTimeDisposable: Disposable? = null
    private var connectingDisposable: Disposable? = null
    /**
     * Set by stop: 1 means the time limit ran out. It is reported as time_up by sendState and as
     * type by onStop, and stays until message 10012 or the next stop; start does not reset it.
     */
    internal var stopType = 0
    private var connectingStep = 0
    private var upSum: Long = 0//上传流量，单位字节
    private var downSum: Long = 0//下载流量，单位字节
    private var maxUp: Long = 0//最大上传速度
    private var maxDown: Long = 0//最大下载速度

    /**
     * Runs on the main looper, the same thread the tickers observe on, so message handling and
     * tick callbacks do not change this state concurrently.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Timber.d("handleMessage---msg.what==" + msg.what)
            when (msg.what) {
                // start
                10007 -> start(msg.data.getString("json", ""))

                // stop
                10008 -> stop(0)

                // register client messenger
                10009 -> {
                    setClientMessenger(msg.replyTo)
                    // Replies at once, so a newly registered client learns running and time_up
                    // without waiting for a service callback.
                    sendState()
                }
                // show speed
                10011 -> setShowSpeed(msg.arg1)
                // add time
                10010 -> addTime(msg.data.getString("json", ""))
                // clear stop type
                10012 -> stopType = 0
            }
        }
    }

    fun setClientMessenger(clientMessenger: Messenger?) {
        this.clientMessenger = clientMessenger
    }

    fun getServiceMessenger(): Messenger? {
        return serviceMessenger
    }

    fun initMessenger(service: VpnProxyService) {
        mService = service
        NotifyUtils.init(service)
        serviceMessenger = Messenger(mHandler)
        Timber.d( "init service proxy")
    }


    private fun sendTime() {
        val jsonObject = JSONObject()
        jsonObject.put("time_all", time_all)
        jsonObject.put("time_running", time_running)
        // Example: 600 seconds added to 3600 gives time_all 4200; with time_running at 100,
        // time_left is 4100.
        jsonObject.put("time_left", time_all - time_running)
        MessageUtil.sendMsg(clientMessenger, 10002, jsonObject.toString())
    }


    private fun refreshTime() {

        // Disposing the previous ticker keeps repeated starts from counting seconds twice.
        refreshTimeDisposable?.dispose()
        refreshTimeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { Timber.d( "on sub") }
                .subscribe {

                    // The comparison uses the value before the increment. With time_all 3600,
                    // ticks 1 to 3600 see 0 to 3599 and send the time. Tick 3601 sees 3600, calls
                    // stop(1), and leaves time_running at 3601.
                    if (time_running++ >= time_all) {

                        stop(1)
                    } else {
                        sendTime()
                    }
                }

    }


    internal fun addTime(json: String) {
        val time = JSONObject(json).getInt("time_add")
        // The ticker reads time_all on every tick, so an extension during a session moves the
        // limit immediately.
        time_all += time
    }

    private fun initTime() {
        // Each start grants 3600 seconds and resets usage and peak speeds; message 10010 extends
        // the total.
        time_all = 3600
        time_running = 0
        maxUp = 0
        maxDown = 0
    }


    internal fun start(json: String) {
        Timber.d("start---json=" + json)
        initTime()
        try {
            // All three reads share one try. If a later key fails, earlier fields are already set
            // and the rest keep their previous values; if the first fails, mServer keeps its
            // previous value, which is null after a stop.
            mServer = Gson().fromJson(JSONObject(json).getString("json"), Server::class.java)
            isAuto = JSONObject(json).getBoolean("isAuto")
            isReconnect = JSONObject(json).getBoolean("isReconnect")
        } catch (e: Exception) {
        }

        if (mServer != null) {
            FirebaseUtils.logStartConnect(isAuto, mServer!!.hostname)
        }
        Timber.d("start---server.profile_id=" + mServer?.profile_id)

        Timber.d("start---DataStore.profileId=" + DataStore.profileId)
        // When mServer is null the comparison is true, but the let below skips switching.
        if (mServer?.profile_id != DataStore.profileId) {
            mServer?.profile_id?.let { Core.switchProfile(it) }
        }
        // The timer starts before the service, so connecting time counts against the session.
        refreshTime()
        Core.startService()
        //显示正在连接
        showSpeed = false
        // Shows the connecting text once per second until setShowSpeed or onStop (which every stop
        // reaches) disposes this ticker; the step restarts at 0 for each subscription.
        connectingDisposable?.dispose()
        connectingDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    connectingStep = 0
                }
                .subscribe { NotifyUtils.update("Rainbow VPN", MiscUtil.getConnectState(isReconnect,connectingStep++)) }
    }


    internal fun stop(type: Int) {

        // Stored before stopService so that onStop, which fires afterwards, reports the reason.
        stopType = type
        if (type == 1) {
            NotifyUtils.update("Rainbow VPN", "Sorry, time up. Tap to connect again!")
        }

        refreshTimeDisposable?.dispose()

        if(mServer!=null){
            // Logged before mServer is cleared. Byte totals are divided by 1,000,000 and
            // truncated, so 2,500,000 bytes log as 2.
            FirebaseUtils.logStopConnect(mService.applicationContext, isAuto, mServer!!.hostname, maxDown, maxUp, (downSum / 1000000).toInt(), (upSum / 1000000).toInt(), time_running)
        }
        mServer = null
        isAuto = false

        Core.stopService()
    }


    fun onStart() {
        NotifyUtils.init(mService)
        running = true
        Timber.d( "service---onStart")
        MessageUtil.sendMsg(clientMessenger, 10004)
    }


    fun onStop() {
        // After a time-up stop, stop(1) has already posted its message, which this skips
        // overwriting.
        if(stopType!=1){
            NotifyUtils.update("Rainbow VPN", "Disconnected")
        }
        Timber.d("onStop---stopType=" + stopType)
        // The tunnel may stop without stop(), so its tickers end here too.
        refreshTimeDisposable?.dispose()
        connectingDisposable?.dispose()

        running = false
        val jsonObject = JSONObject()
        jsonObject.put("type", stopType)
        MessageUtil.sendMsg(clientMessenger, 10006, jsonObject.toString())

    }


    fun onUpdate(stats: TrafficStats) {
        // Totals are overwritten with each update, while the peaks only grow; initTime resets them
        // on the next start.
        upSum = stats.txTotal
        downSum = stats.rxTotal
        if (stats.txRate >= maxUp) {
            maxUp = stats.txRate
        }
        if (stats.rxRate >= maxDown) {
            maxDown = stats.rxRate
        }

        val jsonObject = JSONObject()
        jsonObject.put("upSum", stats.txTotal)
        jsonObject.put("downSum", stats.rxTotal)
        jsonObject.put("upSpeed", stats.txRate)
        jsonObject.put("downSpeed", stats.rxRate)

        val title = "Rainbow VPN " + toTrafficString(stats.rxTotal) + "↓ " + toTrafficString(stats.txTotal) + "↑"
        val content = "Connected  " + toSpeedString(stats.rxRate) + "↓ " + toSpeedString(stats.txRate) + " ↑"
        // The notification shows speeds only after setShowSpeed(1), but the client receives 10003
        // either way.
        if(showSpeed){
            NotifyUtils.update(title,content)
        }
        MessageUtil.sendMsg(clientMessenger, 10003, jsonObject.toString())

    }

    fun onState(isRunning : Boolean) {

        running = isRunning
        NotifyUtils.init(mService)
        sendState()
    }


    internal fun sendState() {
        val jsonObject = JSONObject()
        // time_up is true only while stopType is 1.
        jsonObject.put("time_up", stopType == 1)
        jsonObject.put("running", running)
        Timber.d(jsonObject.toString())
        MessageUtil.sendMsg(clientMessenger, 10001, jsonObject.toString())
    }


    internal fun setShowSpeed(open: Int) {
        Timber.d( "syncStatus: "+open)
        // Any value other than 1 turns speed display off, yet the connecting ticker is disposed in
        // both cases.
        showSpeed = open == 1
        connectingDisposable?.dispose()
    }

}
