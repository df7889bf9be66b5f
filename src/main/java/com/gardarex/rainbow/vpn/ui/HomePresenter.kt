/*
 * Runs the home screen's connection display and ad flow, and follows MainActivity's lifecycle as
 * an observer. onCreate binds ClientMessageProxy with clientMessageListener, hands the activity to
 * AdManager and subscribes to the SubUtils ad streams; onDestroy unbinds the proxy and clears
 * those subscriptions. Service callbacks move mRunningState through stopped, connecting, running
 * and network-limited, and refreshRunningState pushes each change to the view. Connecting and
 * reconnecting are one-second countdowns that end in connected() or reconnected(), though an
 * i_start interstitial that loads first ends connecting early. Ad load and close events open
 * guide, reward and summary dialogs, and some of these add service time through
 * ClientMessageProxy.addTime.
 */
package com.gardarex.rainbow.vpn.ui

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.bean.AppConfig
import com.gardarex.rainbow.vpn.msg.ClientMessageProxy
import com.gardarex.rainbow.vpn.msg.ClientMessageReceiveListener
import com.gardarex.rainbow.vpn.ui.dialog.GuideDialog
import com.gardarex.rainbow.vpn.ui.model.MainState
import com.gardarex.rainbow.vpn.utils.DataUtils
import com.gardarex.rainbow.vpn.utils.DialogUtils
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.MiscUtils
import com.gardarex.rainbow.vpn.utils.NetworkUtils
import com.gardarex.rainbow.vpn.utils.SubUtils
import com.gardarex.rainbow.vpn.utils.toSpeedString
import com.gardarex.rainbow.vpn.utils.toTimeString
import com.gardarex.rainbow.vpn.utils.toTrafficString
import com.gardarex.rainbow.vpn.utils.toast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every Rx chain here switches to the main thread with observeOn before its subscriber or
 * completion handler touches fields or the view.
 */
class HomePresenter(val homeView: MainActivity) : DefaultLifecycleObserver {

    companion object {
        // Values of mRunningState
        private const val RUNNING_STATE_STOPPED = 0
        private const val RUNNING_STATE_CONNECTING = 1
        private const val RUNNING_STATE_RUNNING = 2
        private const val RUNNING_STATE_NETWORK_LIMITED = 3
    }

    /**
     * Only running_state is written here, by refreshRunningState.
     */
    private var mState = MainState()

    /**
     * True while a button ad loads on demand; cleared when it loads or when the ten-second
     * countdown in checkAndLoadBtnAd ends.
     */
    val loading = MutableLiveData<Boolean>(false)
    /**
     * Set by adEvent 3 or 4 so that the next onResume shows no resume ad; every onResume resets
     * it.
     */
    private var isAdResume = false
    /**
     * Set through setInnerPause; the next onResume then returns right after refreshing the native
     * ad, with no resume ad and no server fetch.
     */
    private var isInnerPause = false

    private val runningState = MutableLiveData(RUNNING_STATE_STOPPED)
    /**
     * Written by refreshRunningState and, without touching mState, by onState.
     */
    private var mRunningState = RUNNING_STATE_STOPPED

    /**
     * The connecting and reconnecting countdowns; connected(), reconnected() and onStop dispose
     * them.
     */
    private var connectingDisposable: Disposable? = null
    private var reconnectingDisposable: Disposable? = null
    /**
     * The test download from testDownload; it is disposed before a new one starts and in
     * onDestroy.
     */
    private var downloadDispose: Disposable? = null
    // The subscriptions made in sub(), ended in onDestroy.
    private val subDisposables = CompositeDisposable()
    /**
     * Keeps onStart from running its work twice; cleared by onStop or by onState reporting the
     * service stopped.
     */
    private var started = false
    /**
     * While true, onTime leaves the timer on screen untouched.
     */
    private var isReconnecting = false
    /**
     * Set by reconnect(); it makes onStop return before changing state, and it makes the next
     * onStart take the reconnecting path.
     */
    private var isReconnect = false
    /**
     * Set by checkAndShowStartAd and cleared in onStop; showNativeAd needs it.
     */
    private var isAnimationFinished = false

    /**
     * True while a tapped button slot is loading; the load-success handlers in sub() show the ad
     * only when the flag is still set.
     */
    private var loadingBtn1Ad = false
    private var loadingBtn2Ad = false
    /**
     * Kept so that onTime can refresh its text and onStop can dismiss it.
     */
    private var guideDialog: GuideDialog? = null

    override fun onCreate(owner: LifecycleOwner) {
        Timber.d("on create")
        // clientMessageListener is a property set at construction, so it already exists when
        // onCreate passes it here.
        ClientMessageProxy.init(homeView.context, clientMessageListener)
        AdManager.activity = homeView.context as MainActivity
        sub()
    }

    private fun sub() {
        // Emits slot keys. If connecting is in progress and i_start loads, for example at count 5,
        // connected() cuts the countdown short.
        SubUtils.interstitialAdLoadSuccess
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("sub inter load success: $it")
                if (mRunningState == RUNNING_STATE_CONNECTING && it == "i_start") {
                    connected()
                }
                if (loadingBtn1Ad && it == "button1") {
                    loading.value = false
                    loadingBtn1Ad = false
                    showBtnAd(true)
                }
            }.also { subDisposables.add(it) }

        // Only a pending button2 load reacts; any other key is logged and ignored.
        SubUtils.rewardAdLoadSuccess
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("sub inter ad close: $it")
                if (loadingBtn2Ad && it == "button2") {
                    loading.value = false
                    loadingBtn2Ad = false
                    showBtnAd(false)
                }
            }.also { subDisposables.add(it) }

        // Closing i_start opens the guide dialog. Closing i_end opens the summary that
        // disconnecting deferred until after the ad.
        SubUtils.interstitialAdClose
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("sub inter ad close: $it")
                when (it) {
                    "i_start" -> showGuideDialog()
                    "i_end" -> showSummaryDialog()
                }
            }.also { subDisposables.add(it) }

        // True opens the success dialog, which adds 7200 seconds; false opens the fail dialog,
        // which adds 1800 seconds.
        SubUtils.rewardAdClose
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.d("sub reward ad close: $it")
                if (it) {
                    showRewordSuccessDialog()
                } else {
                    showRewordFailDialog()
                }
            }.also { subDisposables.add(it) }

        // Codes 1 and 2 show the banner and native ads, 3 and 4 mark the coming resume as
        // ad-caused, and any other code is ignored.
        SubUtils.adEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    1 -> showBannerAd()
                    2 -> showNativeAd()
                    3, 4 ->
                        isAdResume = true
                    else -> {
                    }
                }
            }.also { subDisposables.add(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("on destroy")
        NetworkUtils.resetHelloTime()
        ClientMessageProxy.unbindService(homeView.context.applicationContext)
        // clear() disposes every subscription that sub() added.
        subDisposables.clear()
        disposeDownload()
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.d("on pause")
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.d(
            "on resume isTimeUp==" + ClientMessageProxy.timeUp
                + " isAdResume==" + isAdResume + " "
        )
        // Runs on every resume, including the inner-pause case below.
        AdManager.refreshNativeAd("n_start")
        if (isInnerPause) {
            isInnerPause = false
            isAdResume = false
            return
        }
        Timber.d(NetworkUtils.toString())
        // The resume ad is offered only while the VPN runs and the resume did not come from an ad.
        if (ClientMessageProxy.isRunning && !isAdResume) {
            checkAndShowResumeAd()
        }
        isAdResume = false
        // The hello response can end in checkServer and a reconnect.
        getServerData()
    }

    fun setInnerPause() {
        isInnerPause = true
    }

    /**
     * Runs only when a config with a non-empty download_url exists; disposing first keeps a single
     * download active.
     */
    fun testDownload() {
        if (DataUtils.appConfig != null
            && !TextUtils.isEmpty(DataUtils.appConfig!!.download_url)
        ) {
            disposeDownload()
            downloadDispose = NetworkUtils.downloadTestFile(homeView.context)
        }
    }

    private fun disposeDownload() {
        if (downloadDispose != null && !downloadDispose!!.isDisposed) {
            downloadDispose?.dispose()
        }
    }

    /**
     * Sets isAnimationFinished before showNativeAd so that the native ad can appear; disconnecting
     * sets the speed flag back to 0.
     */
    fun checkAndShowStartAd() {
        isAnimationFinished = true
        showNativeAd()
        showBannerAd()
        ClientMessageProxy.setServiceShowSpeed(1)
        AdManager.showFullScreenAd("i_start", homeView.context as MainActivity)
    }

    private fun checkAndShowResumeAd() {
        // roll is 0..99 and the dialog shows when roll > resume_ads_p; with p = 30, rolls 31..99
        // show it, 69 of 100 values.
        val roll = (Math.random() * 100).toInt()
        // A missing config counts as ads enabled, since null != false.
        if (DataUtils.appConfig?.ads != false) {
            if (roll > (DataUtils.appConfig?.resume_ads_p ?: AppConfig().resume_ads_p)) {
                DialogUtils.showResumeDialog(homeView.context) {
                    AdManager.showFullScreenAd(
                        "i_resume",
                        homeView.context as MainActivity
                    )
                }
            }
        }
    }

    private fun showNativeAd() {
        // Both conditions are needed: a running VPN and a finished start animation.
        if (ClientMessageProxy.isRunning && isAnimationFinished) {
            AdManager.showNativeAd("n_start", homeView.templateView)
        }
    }

    private fun showBannerAd() {
        Timber.d("show banner ads")
        AdManager.showFullScreenAd("b_start", homeView.context as MainActivity)
    }

    /**
     * A loaded slot is shown at once; otherwise the flag and spinner are set, and the load-success
     * handler in sub() finishes the job.
     */
    private fun loadOrShowBtn1Ad() {
        if (AdManager.isLoaded("button1")) {
            showBtnAd(true)
        } else {
            loadingBtn1Ad = true
            loading.value = true
            AdManager.loadAd("button1")
        }
    }

    private fun loadOrShowBtn2Ad() {
        if (AdManager.isLoaded("button2")) {
            showBtnAd(false)
        } else {
            loadingBtn2Ad = true
            loading.value = true
            AdManager.loadAd("button2")
        }
    }

    /**
     * The button text counts down 10, 9, … 0 over ten one-second ticks, then removeLoadingBtnAd
     * runs. If the ad loaded at 4 s, the flag is already clear and completion does nothing.
     */
    fun checkAndLoadBtnAd(isLeft: Boolean) {
        if (isLeft) {
            loadOrShowBtn1Ad()
        } else {
            loadOrShowBtn2Ad()
        }
        val maxCount = 10
        var count = maxCount
        homeView.setBtnText(maxCount, isLeft)
        Observable.interval(1, TimeUnit.SECONDS)
            .take(maxCount.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                removeLoadingBtnAd(isLeft)
            }
            .subscribe {
                count--
                homeView.setBtnText(count, isLeft)
            }
    }

    /**
     * Acts only if the slot is still pending, so an ad that loaded in time brings no failure
     * toast.
     */
    private fun removeLoadingBtnAd(isLeft: Boolean) {
        if (isLeft) {
            if (loadingBtn1Ad) {
                loadingBtn1Ad = false
                loading.value = false
                homeView.context.toast(R.string.err_admob_load_fail)
            }
        } else {
            if (loadingBtn2Ad) {
                loadingBtn2Ad = false
                loading.value = false
                homeView.context.toast(R.string.err_admob_load_fail)
            }
        }
    }

    /**
     * The left button adds 3600 seconds before its dialog offers the button1 ad. The right button
     * shows button2 directly, and its outcome arrives through rewardAdClose.
     */
    private fun showBtnAd(isLeft: Boolean) {
        if (isLeft) {
            ClientMessageProxy.addTime(3600)
            DialogUtils.showAddLeftTimeDialog(homeView.context) {
                AdManager.showFullScreenAd("button1", homeView.context as MainActivity)
            }
        } else {
            AdManager.showFullScreenAd("button2", homeView.context as MainActivity)
        }
    }

    /**
     * Running moves the display to network-limited without calling the service, stopped starts the
     * VPN, and the other two states ignore the tap.
     */
    fun tap() {
        if (mRunningState == RUNNING_STATE_RUNNING) {
            refreshRunningState(RUNNING_STATE_NETWORK_LIMITED)
        } else if (mRunningState == RUNNING_STATE_STOPPED) {
            ClientMessageProxy.startVpn()
        }
    }

    /**
     * Stops the service, then starts it again after one second with true; isReconnect shapes the
     * onStop and onStart that follow.
     */
    fun reconnect() {
        isReconnect = true
        ClientMessageProxy.stopVpn()
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ClientMessageProxy.startVpn(true) }
    }

    /**
     * Five one-second ticks, with text from MiscUtils.getReconnectState for counts 1..5;
     * completion calls reconnected() about five seconds in.
     */
    private fun reconnecting() {
        Timber.d("reconnecting")
        isReconnect = false
        // Hides the ad layout; reconnected() shows it again.
        homeView.refreshAdLayout(false)
        isReconnecting = true

        var count = 0
        refreshRunningState(RUNNING_STATE_CONNECTING)
        reconnectingDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(5)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { reconnected() }
            .doOnSubscribe { homeView.setMainText("RECONNECTING   ") }
            .subscribe {
                count++
                homeView.setMainText(MiscUtils.getReconnectState(count))
            }
    }

    private fun reconnected() {
        Timber.d("reconnected")
        reconnectingDisposable?.dispose()
        homeView.refreshAdLayout(true)
        isReconnecting = false
        homeView.context.toast(R.string.hint_connected)
        refreshRunningState(RUNNING_STATE_RUNNING)
    }

    private fun connecting() {
        Timber.d("connecting")
        refreshRunningState(RUNNING_STATE_CONNECTING)
        // Only logs load_ads_delay in milliseconds, taking the AppConfig default when no config is
        // loaded; nothing else reads it here.
        Timber.d(
            (((DataUtils.appConfig?.load_ads_delay ?: AppConfig().load_ads_delay) * 1000).toLong()).toString()
        )
        // Fetches connection info two seconds into connecting.
        Observable.timer(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { NetworkUtils.getConnectInfo(homeView.context) }
        var count = 0
        // Counts up to 23 ticks. Counts 1–3 show check text and counts 4–23 show (count − 3) × 5
        // percent: count 4 gives 5%, count 23 gives 100%, and then completion calls connected().
        connectingDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(23)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { connected() }
            .doOnSubscribe { homeView.setMainText("CHECK SECURITY    ") }
            .subscribe {
                count++
                Timber.d("connecting $count")
                if (count == 3) {
                    // Only an explicit false config ends the countdown at count 3; a missing
                    // config keeps counting.
                    if (DataUtils.appConfig?.ads == false) {
                        connected()
                    }
                }
                if (count <= 3) {
                    homeView.setMainText(MiscUtils.getCheckState(count))
                } else {
                    homeView.setMainText("CONNECTING..." + (count - 3) * 5 + "%")
                }
            }
    }

    /**
     * Reached from an i_start load, from count 3 or from completion; disposing an already finished
     * countdown changes nothing.
     */
    private fun connected() {
        Timber.d("connected")
        connectingDisposable?.dispose()
        refreshRunningState(RUNNING_STATE_RUNNING)
    }

    private fun showTimeUp() {
        DialogUtils.showTimesUpDialog(homeView) { ClientMessageProxy.clickTimeUp() }
    }

    /**
     * On time-up the display goes to stopped and the time-up dialog opens. Otherwise a loaded
     * i_end ad is shown if ads are not disabled, and its close event opens the summary; failing
     * that, the summary opens now.
     */
    fun disconnecting() {
        ClientMessageProxy.setServiceShowSpeed(0)
        if (ClientMessageProxy.timeUp) {
            disconnected()
            showTimeUp()
        } else {
            Timber.d("disconnecting")
            if (DataUtils.appConfig?.ads != false) {
                if (AdManager.isLoaded("i_end")) {
                    AdManager.showFullScreenAd("i_end", homeView.context as MainActivity)
                    return
                }
            }
            showSummaryDialog()
        }
    }

    fun disconnected() {
        Timber.d("disconnected")
        refreshRunningState(RUNNING_STATE_STOPPED)
    }

    /**
     * Keeps mRunningState, mState and the view on the same value.
     */
    private fun refreshRunningState(runningState: Int) {
        Timber.d("running state $runningState")
        mRunningState = runningState
        mState.running_state = runningState
        homeView.refreshRunningState(mRunningState)
    }

    private val clientMessageListener = object : ClientMessageReceiveListener {

        override fun onState(isRunning: Boolean, isTimeUp: Boolean) {
            Timber.d("query running state running: $isRunning, time up: $isTimeUp")
            if (!isRunning) {
                started = false
            }
            // Sets the field and the view directly, so mState.running_state keeps its old value.
            mRunningState = if (isRunning) RUNNING_STATE_RUNNING else RUNNING_STATE_STOPPED
            homeView.refreshRunningState(mRunningState)
            if (ClientMessageProxy.timeUp && !isRunning) {
                Timber.d("query time up")
                showTimeUp()
            }
        }

        // Updates are dropped unless the display is running and not reconnecting; an open guide
        // dialog gets the same leftTime.
        override fun onTime(timeAll: Int, runTime: Int, leftTime: Int) {
            if (mRunningState == RUNNING_STATE_RUNNING && !isReconnecting) {
                homeView.setTime(leftTime)
                if (guideDialog?.isShowing == true) {
                    guideDialog?.refreshText(leftTime)
                }
            }
        }

        override fun onSpeed(upSum: Long, downSum: Long, upSpeed: Long, downSpeed: Long) {
            if (mRunningState == RUNNING_STATE_RUNNING) {
                homeView.setSpeed(upSpeed.toSpeedString(), downSpeed.toSpeedString())
            }
        }

        override fun onStart(success: Boolean) {
            if (started) {
                return
            }
            started = true
            Timber.d("client on start")
            testDownload()
            DataUtils.saveLastSid(homeView.context.applicationContext)
            // AdManager starts and loads all slots three seconds after the service starts.
            Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AdManager.apply {
                        startAll()
                        loadAll()
                    }
                }

            // The isReconnect flag set by reconnect() picks the path; success is not read.
            if (isReconnect) {
                reconnecting()
            } else {
                connecting()
            }
        }

        override fun onStop(type: Int) {
            // A countdown still running would mark the stopped service as running.
            connectingDisposable?.dispose()
            reconnectingDisposable?.dispose()
            started = false
            isAnimationFinished = false
            Timber.d("client on stop")
            guideDialog?.dismiss()
            // During reconnect() the display keeps its state through the restart.
            if (isReconnect) {
                return
            }
            // On time-up the network-limited state is shown instead of stopped.
            if (ClientMessageProxy.timeUp) {
                refreshRunningState(RUNNING_STATE_NETWORK_LIMITED)
            } else {
                disconnected()
            }
        }
    }

    private fun getServerData() {
        Timber.d("getServerData")
        // On success the info dialog may open and the server list is checked; a failure is only
        // logged.
        NetworkUtils.getHello(
            homeView.context,
            {
                DialogUtils.checkAndShowInfoDialog(homeView.context)
                Timber.d("isLost: ${DataUtils.isLastServerInNewList(homeView.context)}")
                checkServer()
            },
            { Timber.d("it==$it") })
    }

    private fun checkServer() {
        // A reconnect happens only while running and only when the last server is missing from the
        // new list.
        if (!DataUtils.isLastServerInNewList(homeView.context)
            && ClientMessageProxy.isRunning
        ) {
            reconnect()
        }
    }

    private fun showGuideDialog() {
        Timber.d("showGuideDialog")
        // Skipped only when ads are explicitly disabled. The first callback starts the button2
        // flow, and the second removes the green frame shown here.
        if (DataUtils.appConfig?.ads == false) return
        homeView.showAdButtonGreenFrame(true)
        guideDialog = DialogUtils.showGuideDialog(homeView.context, {
            checkAndLoadBtnAd(false)
        }) { homeView.showAdButtonGreenFrame(false) }
    }

    private fun showRewordSuccessDialog() {
        ClientMessageProxy.addTime(7200)
        FirebaseUtils.logAddTime("long")
        DialogUtils.showRewordSuccessDialog(homeView.context)
    }

    private fun showRewordFailDialog() {
        ClientMessageProxy.addTime(1800)
        DialogUtils.showRewordFailedDialog(homeView.context) {
            checkAndLoadBtnAd(false)
        }
    }

    private fun showSummaryDialog() {
        Timber.d("showSummaryDialog")
        // Guards against a second stopVpn: if the dialog is dismissed at 4 s, the service stops
        // then, and the 10-second timer skips its call.
        var alreadyStop = false
        val cid = DataUtils.currentServer!!.cid
        val upTrafficText = ClientMessageProxy.getUpSum().toTrafficString()
        val downTrafficText = ClientMessageProxy.getDownSum().toTrafficString()
        // The run time is multiplied by 1000 before formatting.
        val runTimeText = (ClientMessageProxy.getRunTime() * 1000).toTimeString()
        homeView.closeDrawer()
        val summaryDialog = DialogUtils.showSummaryDialog(
            homeView.context,
            cid, upTrafficText, downTrafficText,
            runTimeText
        ) { DialogUtils.showRateDialog(homeView.context) }
        // Stops the service after ten seconds if the dialog is still open.
        Observable.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!alreadyStop) {
                    ClientMessageProxy.stopVpn()
                }
            }
        summaryDialog.setOnDismissListener {
            ClientMessageProxy.stopVpn()
            alreadyStop = true
        }
    }
}
