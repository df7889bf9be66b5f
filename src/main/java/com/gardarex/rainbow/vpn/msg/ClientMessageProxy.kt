/*
 * Client side of a Messenger link to VpnProxyService, kept as a process-wide singleton. init
 * starts the service, then binds to it. On connection, the client Messenger is registered with
 * code 10009 as replyTo. Commands go out as numbered messages: 10007 start, 10008 stop, 10010 add
 * time, 10011 show speed, 10012 acknowledge time-up. Replies 10001 to 10006 arrive on a
 * main-looper handler, which updates the cached running, time and traffic fields and forwards each
 * event to the single current listener. unbindService detaches both the binding and the listener.
 */
package com.gardarex.rainbow.vpn.msg

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.gson.Gson
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.service.VpnProxyService
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.MessageUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.TimeUnit

object ClientMessageProxy {
    /**
     * Created once on the first init and reused afterwards, so every registration sends the
     * service the same reply target.
     */
    private var clientMessenger: Messenger? = null
    /**
     * Null until the service connects, and again after disconnect or unbind; the setters below
     * silently skip their send while it is null.
     */
    private var serviceMessenger: Messenger? = null
    /**
     * Changed only by service replies, never by startVpn or stopVpn themselves; those two use it
     * to decide whether to send at all.
     */
    var isRunning = false
        private set
    /**
     * Set from state replies and from stop type 1, and cleared by clickTimeUp.
     */
    var timeUp = false
    var leftTime = 0
        private set
    var runTime = 0
        private set
    /**
     * maxDown and maxUp are peak speeds, raised only in controlCurrentSpeed and never reset in
     * this object.
     */
    var maxDown: Long = 0
        private set
    var downSum: Long = 0
        private set
    var maxUp: Long = 0
        private set
    var upSum: Long = 0
        private set
    /**
     * The first init starts the service; every later init only rebinds or replays the cached
     * state.
     */
    private var hasInit = false
    private var isBound = false
    /**
     * Holds one listener at a time: each init replaces it, and unbindService clears it.
     */
    private var mListener: ClientMessageReceiveListener? = null
    private val conn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.d("onServiceConnected")
            serviceMessenger = Messenger(service)
            // Register this client's messenger with the service
            MessageUtil.sendMsg(serviceMessenger, 10009, replyTo = clientMessenger)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("onServiceDisconnected")
            serviceMessenger = null
        }
    }
    /**
     * Runs on the main looper, so listener callbacks arrive on the main thread. The payload is the
     * bundle's "json" string. Codes 10004 and 10005 need none, other codes skip their handler when
     * it is absent, and unknown codes are ignored.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val data = msg.data
            val json = data.getString("json")
            when (msg.what) {
                10001 -> json?.let { controlCurrentState(it) }
                10002 -> json?.let { controlCurrentTime(it) }
                10003 -> json?.let { controlCurrentSpeed(it) }
                10004 -> controlStartSuccess()
                10005 -> controlStartFailed()
                10006 -> json?.let { controlStopSuccess(it) }
            }
        }
    }

    /**
     * Example: the first call starts the service and binds 500 ms later. A later call while
     * connected replays isRunning and timeUp to the new listener after 200 ms. A later call after
     * unbindService binds again immediately.
     */
    fun init(context: Context, listener: ClientMessageReceiveListener) {
        mListener = listener
        if (clientMessenger == null) {
            clientMessenger = Messenger(mHandler)
        }
        if (hasInit) {
            Timber.d("serviceMessenger = $serviceMessenger")
            if (serviceMessenger == null) {
                bindService(context.applicationContext)
            } else {
                // Replays the cached state, because the service is already connected and the new
                // listener would otherwise wait for the next state message.
                mHandler.postDelayed({
                    mListener?.onState(isRunning, timeUp)
                }, 200)
            }
        } else {
            hasInit = true
            startService(context.applicationContext)
            mHandler.postDelayed({
                bindService(context.applicationContext)
            }, 500)
        }
    }

    private fun startService(context: Context) {
        Timber.d("start Service")
        context.startService(Intent(context, VpnProxyService::class.java))
    }

    private fun bindService(context: Context) {
        Timber.d("bindService")
        // Whatever bindService returns, the connection is to be released by unbindService.
        isBound = true
        context.bindService(
            Intent(
                context,
                VpnProxyService::class.java
            ), conn, Context.BIND_AUTO_CREATE
        )
    }

    /**
     * The flag travels in arg1 with no JSON payload.
     */
    fun setServiceShowSpeed(show: Int) {
        serviceMessenger?.let { messenger ->
            val msg = Message.obtain()
            msg.what = 10011
            msg.arg1 = show
            messenger.send(msg)
        }
    }

    fun clickTimeUp() {
        // Cleared locally even when no service is connected, so the local flag can differ from the
        // service's state until the next state message.
        timeUp = false
        serviceMessenger?.let { messenger ->
            val msg = Message.obtain()
            msg.what = 10012
            messenger.send(msg)
        }
    }

    fun unbindService(context: Context) {
        Timber.d("unbindService")
        // Unbinds while a binding is held, connected or not. The listener is cleared either way,
        // so no further callbacks reach it.
        if (isBound) {
            context.unbindService(conn)
            isBound = false
            serviceMessenger = null
        }
        mListener = null
    }

    /**
     * Sends nothing when there is no current server or when the client already believes the VPN is
     * running. The server is sent as Gson JSON under "json", along with the isAuto and isReconnect
     * flags.
     */
    fun startVpn(isReconnect: Boolean = false) {
        val data = JSONObject()
        val server = DataUtil.getCurrentServer() ?: return
        val serverJson = Gson().toJson(server)
        val isAuto = DataUtil.isAuto()
        data.put("json", serverJson)
        data.put("isAuto", isAuto)
        data.put("isReconnect", isReconnect)
        if (!isRunning) {
            MessageUtil.sendMsg(
                serviceMessenger,
                10007, data.toString()
            )
        }
    }

    fun stopVpn() {
        // Relies on the cached isRunning, so a stop request is dropped when no start success or
        // running state has been received.
        if (isRunning) {
            MessageUtil.sendMsg(serviceMessenger, 10008)
        }
    }

    fun addTime(hours: Int) {
        val data = JSONObject()
        data.put("time_add", hours)
        // The hour count is sent under the "time_add" key.
        MessageUtil.sendMsg(serviceMessenger, 10010, data.toString())
    }

    fun controlCurrentState(json: String) {
        Timber.d("client---controlCurrentState")
        // The "running" and "time_up" keys are read with getBoolean, which throws JSONException if
        // either is missing.
        val data = JSONObject(json)
        isRunning = data.getBoolean("running")
        timeUp = data.getBoolean("time_up")
        mListener?.onState(isRunning, timeUp)
    }

    fun controlStartSuccess() {
        Timber.d("client---controlStartSuccess")
        isRunning = true
        mListener?.onStart(true)
    }

    fun controlStartFailed() {
        Timber.d("client---controlStartFail")
        isRunning = false
        mListener?.onStart(false)
    }

    fun controlStopSuccess(json: String) {
        Timber.d("client---controlStopSuccess")
        isRunning = false
        // Destroy all ads shortly after the stop
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                AdManager.destroyAll()
            }
        val data = JSONObject(json)
        val type = data.getInt("type")
        // Stop type 1 sets timeUp; any other type clears it.
        timeUp = type == 1
        mListener?.onStop(type)
    }

    fun controlCurrentTime(json: String) {
        val data = JSONObject(json)
        // time_all is passed to the listener but not cached, unlike the running and left times.
        val timeAll = data.getInt("time_all")
        runTime = data.getInt("time_running")
        leftTime = data.getInt("time_left")
        mListener?.onTime(timeAll, runTime, leftTime)
    }

    fun controlCurrentSpeed(json: String) {
        val data = JSONObject(json)
        val upSpeed = data.getLong("upSpeed")
        val downSpeed = data.getLong("downSpeed")
        // A new peak is kept when the speed reaches or passes the stored one. Example: with maxUp
        // at 100, an upSpeed of 150 raises it to 150, and a later 80 leaves it at 150.
        if (upSpeed >= maxUp) {
            maxUp = upSpeed
        }
        if (downSpeed >= maxDown) {
            maxDown = downSpeed
        }
        // The sums replace the cached values rather than adding to them, since the service sends
        // running totals.
        upSum = data.getLong("upSum")
        downSum = data.getLong("downSum")
        mListener?.onSpeed(upSum, downSum, upSpeed, downSpeed)
    }
}
