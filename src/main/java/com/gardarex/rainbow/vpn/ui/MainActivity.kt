/*
 * Drives the main VPN screen. It binds to the shadowsocks background service through
 * ShadowsocksConnection and turns its state, traffic and time callbacks into connect, reconnect
 * and disconnect animations, a remaining-time display and dialogs. Taps go through onClick to
 * toggle, the drawer, the country picker or the two add-time ad buttons. A Connected state goes
 * through onConnected to connecting, reconnecting or the connected animation, and the flags
 * isConnecting, isReconnecting and isConnected decide which path runs and whether timers and ads
 * may update the screen. Ad load and close events arrive through SubUtils streams, subscribed in
 * onCreate and disposed in onDestroy, and they move the flow on.
 */
package com.gardarex.rainbow.vpn.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.RemoteException
import android.text.format.Formatter
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ad.AdManager
import com.gardarex.rainbow.vpn.ad.adview.NativeTemplateStyle
import com.gardarex.rainbow.vpn.ad.adview.TemplateView
import com.gardarex.rainbow.vpn.databinding.ActivityMainBinding
import com.gardarex.rainbow.vpn.ui.choose.ChooseCountryActivity
import com.gardarex.rainbow.vpn.ui.dialog.GuideDialog
import com.gardarex.rainbow.vpn.ui.dialog.RateDialog
import com.gardarex.rainbow.vpn.ui.question.QuestionActivity
import com.gardarex.rainbow.vpn.utils.DataUtil
import com.gardarex.rainbow.vpn.utils.DialogUtil
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.MiscUtil
import com.gardarex.rainbow.vpn.utils.NetworkUtils
import com.gardarex.rainbow.vpn.utils.ObserveUtil
import com.gardarex.rainbow.vpn.utils.PKUtil
import com.gardarex.rainbow.vpn.utils.ReferrerUtil
import com.gardarex.rainbow.vpn.utils.SubUtils
import com.gardarex.rainbow.vpn.utils.ThemeUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * The activity is its own click listener and its own service callback, so each wired view and each
 * service event ends up in a method of this class.
 */
class MainActivity : BaseActivity(), View.OnClickListener,
    ShadowsocksConnection.Callback {

    /**
     * Bound in onCreate and released in onDestroy, so callbacks can arrive at any time the
     * activity exists, including while it is stopped.
     */
    private val connection = ShadowsocksConnection(true)
    private lateinit var binding:ActivityMainBinding

    /**
     * Last state reported by the service. It stays Idle until onServiceConnected or stateChanged
     * supplies one. toggle, addTime and openCountryActivity read its canStop flag.
     */
    private var state: BaseService.State = BaseService.State.Idle

    /**
     * connect sets isConnecting and reconnect sets isReconnecting, and only connected() clears
     * them. While either is true, setTime leaves the main text alone.
     */
    private var isConnecting = false
    private var isReconnecting = false
    /**
     * True only from connected() until playDisconnectingAnim. Ads, the countdown text and toggle's
     * disconnect branch all require it.
     */
    private var isConnected = false
    /**
     * Set while a tapped button's ad is loading. It is cleared either by the matching load-success
     * event or by removeLoadingBtnAd when the 10-tick countdown ends.
     */
    private var loadingBtn1Ad = false
    private var loadingBtn2Ad = false
    /**
     * Kept so that onDisconnected can dismiss the dialog and setTime can refresh its text.
     */
    private var guideDialog: GuideDialog? = null

    /**
     * Traffic totals from trafficUpdated. They are reset to 0 in onConnected and shown in the
     * summary dialog.
     */
    private var upload = 0L
    private var download = 0L
    /**
     * Values from timeUpdated. leftTime starts at 1, so a Stopped state that arrives before any
     * timeUpdated is not treated as time up by onDisconnected.
     */
    private var runningTime = 0
    private var leftTime = 1

    //disposable
    private var connectingDisposable: Disposable? = null
    /**
     * These five are created in sub() and disposed together in unSub().
     */
    private var interstitialAdLoadSuccessDisposable: Disposable? = null
    private var rewardAdLoadSuccessDisposable: Disposable? = null
    private var interstitialAdCloseDisposable: Disposable? = null
    private var rewardAdCloseDisposable: Disposable? = null
    private var adEventDisposable: Disposable? = null
    /**
     * unSub does not cover these two: reconnected disposes reconnectingDisposable, and
     * downloadDispose is disposed before each new test and in onDestroy.
     */
    private var reconnectingDisposable: Disposable? = null
    private var downloadDispose: Disposable? = null


    /**
     * initView needs the inflated binding. sub() starts the SubUtils subscriptions that the
     * connect, guide and summary flows depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        // Registers this activity as the callback. The service answers with onServiceConnected,
        // which seeds the UI from its current state.
        connection.connect(this, this)
        FirebaseUtils.logDebug("clientOnCreate")
        ObserveUtil.delayRun(1000){
            ReferrerUtil.checkHasPostBack(applicationContext)
        }
        sub()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // onStop sets this back to 0, so the 1000 value applies only while the activity is
        // started. trafficUpdated drives the speed labels.
        connection.setBandwidthTimeout(1000)
    }

    /**
     * Each resume refreshes the n_start native ad and may offer a resume ad. The dialog, server
     * and ad-init checks run only when NetworkUtils.getHello succeeds, and its failure callback
     * does nothing.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        AdManager.refreshNativeAd("n_start")
        checkAndShowResumeAd()
        NetworkUtils.getHello (this, {
            checkDialog()
            checkServer()
            checkAds()
        }, {})
    }


    override fun onStop() {
        connection.setBandwidthTimeout(0)
        Timber.d("onStop")
        super.onStop()

    }

    /**
     * Releases the service binding, closes DialogUtil's dialogs and disposes the subscriptions and
     * the download test before the base class tears down.
     */
    override fun onDestroy() {
        connection.disconnect(this)
        Timber.d("onDestroy")

        NetworkUtils.resetHelloTime()

        FirebaseUtils.logDebug("clientOnDestroy")
        DialogUtil.dismissAll()
        unSub()
        downloadDispose?.dispose()
        super.onDestroy()
    }



    /**
     * Applies the bundled font to both add-time buttons, routes every tappable view to onClick,
     * and fills the version and dark-mode labels.
     */
    private fun initView() {
        val typeface = Typeface.createFromAsset(assets, "firacode_bold.ttf")
        binding.includeContent.btn2.typeface = typeface
        binding.includeContent.btn1.typeface = typeface

        binding.includeContent.state.setOnClickListener(this)
        binding.includeContent.setting.setOnClickListener(this)
        binding.includeContent.selectCountry.setOnClickListener(this)
        binding.includeDrawer.feedBack.setOnClickListener(this)
        binding.includeDrawer.chooseRegion.setOnClickListener(this)

        binding.includeDrawer.tvRate.setOnClickListener(this)
        binding.includeDrawer.tos.setOnClickListener(this)
        binding.includeDrawer.share.setOnClickListener(this)
        binding.includeDrawer.faq.setOnClickListener(this)
        binding.includeDrawer.policy.setOnClickListener(this)

        binding.includeContent.btn2.setOnClickListener(this)
        binding.includeContent.btn1.setOnClickListener(this)

        binding.includeDrawer.version.text = getString(R.string.version_code, PKUtil.getVersionName(this))
        binding.includeDrawer.version.setOnClickListener(this)

        binding.includeDrawer.imgLeftDarkMode.setOnClickListener(this)
        binding.includeDrawer.imgRightDarkMode.setOnClickListener(this)

        // Shows the mode currently set as AppCompat default, so the label is right before either
        // arrow is tapped.
        binding.includeDrawer.darkModeValue.text = ThemeUtil.getString(AppCompatDelegate.getDefaultNightMode())

    }

    /**
     * Dispatches by view id. A null view or an unlisted id falls through without effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.state -> {
                toggle()
            }
            R.id.setting -> {
                openOrCloseDrawer()
            }
            R.id.select_country, R.id.choose_region -> {
                openCountryActivity()
            }
            R.id.feed_back -> {
                FirebaseUtils.logClick("feedback")
                startActivity(Intent(this, FeedBackActivity::class.java))
            }
            R.id.tos -> {
                FirebaseUtils.logClick("tos")
                MiscUtil.openWebsite(getString(R.string.terms_of_service), "https://app.example/tos.html", this)
            }
            R.id.policy -> {
                FirebaseUtils.logClick("policy")
                MiscUtil.openWebsite(getString(R.string.user_agreement), "https://app.example/privacy-policy.html", this)
            }
            R.id.faq -> {
                FirebaseUtils.logClick("faq")
                startActivity(Intent(this, QuestionActivity::class.java))
            }
            R.id.share -> {
                FirebaseUtils.logClick("share")
                // Sharing is skipped silently when the configured URL is blank.
                if (DataUtil.appConfig.share_url.isNotBlank()) {
                    MiscUtil.shareText(this, DataUtil.appConfig.share_url)
                }
            }
            R.id.tv_rate -> {
                FirebaseUtils.logClick("rate")
                val rateDialog = RateDialog(this)
                rateDialog.show()
            }
            // The left and right arrows step back and forward through ThemeUtil's modes. The label
            // is updated before the mode is applied.
            R.id.img_left_dark_mode ->{
                val darkMode = ThemeUtil.getPreTheme()
                binding.includeDrawer.darkModeValue.text = ThemeUtil.getString(darkMode)
                ThemeUtil.setTheme(this, darkMode)
            }
            R.id.img_right_dark_mode ->{
                val darkMode = ThemeUtil.getNextTheme()
                binding.includeDrawer.darkModeValue.text = ThemeUtil.getString(darkMode)
                ThemeUtil.setTheme(this, darkMode)
            }
            // btn1 is the left add-time button and btn2 the right one. Both go through
            // checkAndLoadBtnAd, which loads or shows the ad and locks the button for 10 ticks.
            R.id.btn1 -> {
                checkAndLoadBtnAd(true)
            }
            R.id.btn2 -> {
                checkAndLoadBtnAd(false)
            }
        }
    }

    /**
     * The service reports its state as an index into BaseService.State.values(). If a
     * RemoteException occurs, Idle is used instead, and changeState only stores it.
     */
    override fun onServiceConnected(service: IShadowsocksService) {
        Timber.d("onServiceConnected $service")
        changeState(try {
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        })
    }

    override fun onServiceDisconnected() {
        Timber.d("onServiceDisconnected")
    }

    /**
     * The rates are formatted for the speed labels, while the running totals are kept for the
     * summary dialog.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        val tx = Formatter.formatFileSize(this, stats.txRate)
        val rx = Formatter.formatFileSize(this, stats.rxRate)
        upload = stats.txTotal
        download = stats.rxTotal
        setSpeed(tx, rx)
    }

    /**
     * Both values are stored for the summary, the time-up check and logging, and then the
     * countdown text is refreshed.
     */
    override fun timeUpdated(runningTime: Int, leftTime: Int) {
        this.runningTime = runningTime
        this.leftTime = leftTime
        setTime(leftTime)

    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        changeState(state)
    }


    /**
     * Masks uiMode down to its night bits. For both night-no and night-yes, refreshTheme re-reads
     * the colours and setStatusBar learns whether night mode is on. An undefined night mode is
     * ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged newConfig.uiMode:${newConfig.uiMode}")
        val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        Timber.d("onConfigurationChanged currentNightMode:$currentNightMode")
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                Timber.d("onConfigurationChanged Configuration.UI_MODE_NIGHT_NO")
                refreshTheme()
                setStatusBar(false)
            } // 浅色模式

            Configuration.UI_MODE_NIGHT_YES -> {
                Timber.d("onConfigurationChanged Configuration.UI_MODE_NIGHT_YES")
                refreshTheme()
                setStatusBar(true)
            } // 深色模式
        }
    }

    /**
     * Only Stopped and Connected change the UI. Every other state is just stored, and canStop is
     * computed only for the log line.
     */
    private fun changeState(state: BaseService.State) {
        this.state = state
        val canStop = state.canStop
        Timber.d("state: $state # $canStop")
        if (state == BaseService.State.Stopped)
            onDisconnected()
        if (state == BaseService.State.Connected)
            onConnected()
    }


    /**
     * Sends android_id, runningTime and the state name via NetworkUtils.post2axiom. From
     * onConnected runningTime has just been reset to 0; from onDisconnected it holds the last
     * reported value.
     */
    @SuppressLint("SetTextI18n")
    private fun logConnectState2Axiom(){
        val data =
            PKUtil.android_id.let {
                mapOf(
                    "android_id" to it,
                    "runningTime" to runningTime,
                    "state" to state.toString()
                )
            }
        NetworkUtils.post2axiom(data)
    }

    /**
     * Resets the counters for the new session and picks an animation path. A reconnect takes
     * precedence over a user-started connect. With neither flag set, for example when the service
     * is already connected as the activity binds, the connected animation plays at once.
     */
    private fun onConnected() {
        Timber.d("onConnected")
        runningTime = 0
        upload = 0
        download = 0
        if (isReconnecting) {
            reconnecting()
        } else if (isConnecting) {
            connecting()
        } else {
            playConnectedAnim()
        }
        logConnectState2Axiom()
        // The download test, connection-info request and ad preloading are deferred through
        // ObserveUtil.delayRun rather than run in the same pass as the state change.
        ObserveUtil.delayRun(1500){
            testDownload()
            NetworkUtils.getConnectInfo(this@MainActivity)
            AdManager.startAndLoad()
        }
    }

    /**
     * When the reported leftTime has run out, the disconnect animation starts here, and
     * disconnecting then takes its time-up branch. Otherwise only logging and ad teardown happen.
     */
    private fun onDisconnected() {
        Timber.d("onDisconnected")
        guideDialog?.dismiss()
        if (leftTime <= 0) {
            disconnect()
        }
        logConnectState2Axiom()
        AdManager.destroyAll()
    }


    private fun getTemplateView(): TemplateView{
        return binding.includeContent.myTemplate
    }


    /**
     * Writes the countdown only when connected and outside a connect or reconnect sequence, so it
     * never overwrites their loading text. A value of zero or below shows 00:00:00. An open guide
     * dialog gets the same value.
     */
    @SuppressLint("SetTextI18n")
    private fun setTime(timeLeft: Int) {
        if (isConnecting)
            return
        if (isReconnecting)
            return
        val timeString = if (timeLeft <= 0) {
            "00:00:00"
        } else {
            MiscUtil.formatTimeString(timeLeft)
        }
        if (isConnected) {
            setMainText(timeString)
            guideDialog?.let {
                if (it.isShowing) {
                    it.refreshText(timeLeft)
                }
            }
        }
    }


    /**
     * Both labels use the same speed template; only the formatted value differs.
     */
    @SuppressLint("SetTextI18n")
    private fun setSpeed(upStr: String, downStr: String) {
        binding.includeContent.tvSpeedUpload.text = getString(R.string.speed, upStr)
        binding.includeContent.tvSpeedDown.text = getString(R.string.speed, downStr)
    }


    /**
     * A positive timeLeft locks the button: half alpha, disabled, and the loading text with the
     * count. At 0 or below it is fully opaque, enabled and shows that side's add-time label. For
     * example, 3 shows the loading text with 3, and 0 shows the add-time text.
     */
    @SuppressLint("SetTextI18n")
    private fun setBtnText(timeLeft: Int, isLeft: Boolean) {
        if (isLeft) {
            binding.includeContent.btn1.alpha = if (timeLeft > 0) 0.5f else 1f
            binding.includeContent.btn1.isEnabled = timeLeft <= 0
            if (timeLeft <= 0) {
                val hour = PKUtil.getAddTimeString(true)
                binding.includeContent.btn1.text = getString(R.string.add_time, hour)
            } else {
                binding.includeContent.btn1.text = getString(R.string.loading_ads, timeLeft)
            }
        } else {
            binding.includeContent.btn2.alpha = if (timeLeft > 0) 0.5f else 1f
            binding.includeContent.btn2.isEnabled = timeLeft <= 0
            if (timeLeft <= 0) {
                val hour = PKUtil.getAddTimeString(false)
                binding.includeContent.btn2.text = getString(R.string.add_time, hour)

            } else {
                binding.includeContent.btn2.text = getString(R.string.loading_ads, timeLeft)
            }
        }
    }

    private fun setMainText(text: String) {
        binding.includeContent.state.text = text
    }

    /**
     * The containers show only if requested, ads are enabled and isConnected is already true.
     * Either way, both buttons are reset to their idle, enabled state.
     */
    fun showAdContainers(show: Boolean) {
        val visible = show and DataUtil.isAdEnabled() and isConnected
        binding.includeContent.layoutAdBtn.visibility = if (visible) VISIBLE else INVISIBLE
        binding.includeContent.bannerAdContainer.visibility = if (visible) VISIBLE else INVISIBLE
        setBtnText(0, true)
        setBtnText(0, false)
    }

   /**
    * The green frame marks the ad buttons while the guide dialog is open. Otherwise a plain
    * background colour is set.
    */
   private fun showAdButtonGreenFrame(show: Boolean){
        if (show){
            binding.includeContent.layoutAdBtn.background = ContextCompat.getDrawable(this, R.drawable.shape_stroke_4_green_8)
        }else{
            binding.includeContent.layoutAdBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.black_2))
        }
    }

    /**
     * Opens or closes the start-side drawer depending on whether any part of it is visible.
     */
    private fun openOrCloseDrawer() {
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START))
            binding.drawerLayout.closeDrawers()
        else
            binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun closeDrawer(){
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START))
            binding.drawerLayout.closeDrawers()
    }

    /**
     * Shows the default flag when there are no servers or auto selection is on. Otherwise the !!
     * expects getCurrentServer to return a server, and its cid selects the flag.
     */
    private fun setCountryFlag() {
        val hasServer = DataUtil.serverList.isNotEmpty()
        if (!hasServer || DataUtil.isAuto()) {
            binding.includeContent.imgCountry.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.default_country))
            return
        }
        val server = DataUtil.getCurrentServer()!!
        binding.includeContent.imgCountry.setImageDrawable(ContextCompat.getDrawable(this, MiscUtil.getCountryFlag(server.cid)))
    }

    /**
     * Shows or hides the speed row and tab layout and swaps the status dot. Hiding also hides the
     * native-ad template, but showing does not restore it.
     */
    fun showStatus(show: Boolean){
        binding.includeContent.layoutNetSpeed.visibility = if (show) VISIBLE else INVISIBLE
        binding.includeContent.tabLayout.visibility = if (show) VISIBLE else INVISIBLE

        val connectedDrawable = ContextCompat.getDrawable(this, R.drawable.connected)
        val disconnectedDrawable = ContextCompat.getDrawable(this, R.drawable.disconnected)
        binding.includeContent.imgDot.setImageDrawable(if (show) connectedDrawable else disconnectedDrawable)

        if (!show){
            binding.includeContent.myTemplate.visibility = INVISIBLE
        }
    }


    /**
     * Stops both animations, hides the status and ad areas, and brings the before layer forward,
     * then plays it at 0.8 speed.
     */
    private fun playConnectingAnim() {
        cancelAllAnimation()
        showAdContainers(false)
        showStatus(false)
        showLottieLayer(false)

        binding.includeContent.before.speed = 0.8f
        binding.includeContent.before.playAnimation()
    }

    /**
     * This also ends the connect countdown by disposing connectingDisposable, so both that
     * countdown and an early i_start load can call it. Old listeners are removed before one is
     * added, so repeated calls do not stack handlers.
     */
    private fun playConnectedAnim() {
        cancelAllAnimation()
        showLottieLayer(true)
        setMainText(getString(R.string.connected))
        connectingDisposable?.dispose()
        binding.includeContent.after.removeAllAnimatorListeners()
        binding.includeContent.after.playAnimation()
        binding.includeContent.after.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // connected() must run before showAdContainers(true), because that method requires
            // isConnected.
            override fun onAnimationEnd(animation: Animator) {
                ObserveUtil.delayRun (200){
                    connected()
                    showStatus(true)
                    showAdContainers(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Clears isConnected first so the ad and status helpers hide their views. It then drives the
     * after animation backwards from progress 1 to 0 over 1500 ms. At 0 it cancels the animator,
     * shows the before layer and runs finish.
     */
    private fun playDisconnectingAnim(finish: () -> Unit) {
        cancelAllAnimation()

        isConnected = false
        showAdContainers(false)
        showStatus(false)
        setMainText(getString(R.string.tap_connect))

        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 1500
        animator.addUpdateListener {
            val floatValue = it.animatedValue as Float
            binding.includeContent.after.progress = floatValue
            if (floatValue <= 0) {
                animator.cancel()
                showLottieLayer(false)
                Timber.d("anim end")
                finish.invoke()
            }
        }
        animator.start()
    }

    /**
     * Progress is reset to 0 only for a view that was still animating.
     */
    private fun cancelAllAnimation() {
        if (binding.includeContent.after.isAnimating) {
            binding.includeContent.after.cancelAnimation()
            binding.includeContent.after.progress = 0f
        }
        if (binding.includeContent.before.isAnimating) {
            binding.includeContent.before.cancelAnimation()
            binding.includeContent.before.progress = 0f
        }
    }

    /**
     * true brings the after layer forward and hides before; false does the reverse.
     */
    private fun showLottieLayer(top: Boolean) {
        if (top) {
            binding.includeContent.before.visibility = INVISIBLE
            binding.includeContent.after.visibility = VISIBLE
        } else {
            binding.includeContent.after.visibility = INVISIBLE
            binding.includeContent.before.visibility = VISIBLE
        }
    }



    //launcher
    private val vpnPermissionLauncher =
        registerForActivityResult(StartService()) { denied: Boolean ->
            if (denied) toast(R.string.vpn_permission_denied)
        }


    /**
     * Disconnects only when the service can stop and connected() has run. Connects only when the
     * service cannot stop. When canStop is true but connected() has not yet run, a tap does
     * nothing.
     */
    private fun toggle() {
        if (state.canStop && isConnected) {
            disconnect()
        }
        if (!state.canStop) {
            connect()
        }
    }

    /**
     * Re-reads every themed colour and drawable after a night-mode change, because views keep the
     * values they were given. The native-ad template gets a rebuilt style in the same colours. The
     * status dot is reset only while disconnected.
     */
    private fun refreshTheme(){
        binding.includeDrawer.drawLeft.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
        binding.includeDrawer.vpnTitle.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))
        resetTextDrawable(binding.includeDrawer.policy, R.mipmap.menu_policy)
        resetTextDrawable(binding.includeDrawer.chooseRegion, R.mipmap.menu_choose_country)
        resetTextDrawable(binding.includeDrawer.tos, R.mipmap.menu_tos)
        resetTextDrawable(binding.includeDrawer.feedBack, R.mipmap.menu_feed_back)
        resetTextDrawable(binding.includeDrawer.share, R.mipmap.menu_share)
        resetTextDrawable(binding.includeDrawer.faq, R.mipmap.menu_faq)
        resetTextDrawable(binding.includeDrawer.tvRate, R.mipmap.menu_rate)
        resetTextDrawable(binding.includeDrawer.version, R.mipmap.menu_version)
        resetTextDrawable(binding.includeDrawer.tvDarkMode, R.mipmap.menu_dark_state)
        binding.includeDrawer.darkModeValue.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))

        binding.includeContent.drawMain.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
        binding.includeContent.setting.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.setting_light))

        binding.includeContent.selectCountry.background = ContextCompat.getDrawable(this, R.drawable.shape_stroke_black_8)
        if (!isConnected){
            binding.includeContent.imgDot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.disconnected))
        }
        binding.includeContent.tvSpeedUpload.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))
        binding.includeContent.tvSpeedDown.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))
        binding.includeContent.imgNetUp.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.net_up_light))
        binding.includeContent.imgNetDown.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.net_down_light))

        binding.includeContent.adVideo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ad_video))
        binding.includeContent.add1.background = ContextCompat.getDrawable(this, R.drawable.blue_button_background)
        binding.includeContent.add2.background = ContextCompat.getDrawable(this, R.drawable.blue_button_background)

        binding.includeContent.btn1.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))
        binding.includeContent.btn2.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))

        binding.includeContent.tapIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.connect_light))
        binding.includeContent.tapText.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))

        binding.includeContent.myTemplate.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
        val styles = NativeTemplateStyle.Builder()
            .withMainBackgroundColor(ColorDrawable(ContextCompat.getColor(this, R.color.main_bg_color)))
            .withPrimaryTextTypefaceColor(ContextCompat.getColor(this, R.color.noticeColor))
            .withSecondaryTextTypefaceColor(ContextCompat.getColor(this, R.color.noticeColor))
            .withTertiaryTextTypefaceColor(ContextCompat.getColor(this, R.color.noticeColor))
            .build()
        binding.includeContent.myTemplate.setStyles(styles)


    }

    /**
     * setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum size
     * first. The text colour is refreshed as well.
     */
    private fun resetTextDrawable(text: TextView, resource: Int){
        val drawable = ContextCompat.getDrawable(this, resource)
        drawable?.setBounds(0,0, drawable.minimumWidth, drawable.minimumHeight)
        text.setCompoundDrawables(drawable, null, null, null)
        text.setTextColor(ContextCompat.getColor(this, R.color.noticeColor))
    }

    //sub
    private fun sub(){
        // Each stream is observed on the main thread because the handlers touch views and flags.
        // An i_start load during the connect sequence ends it early. A button1 load while that
        // button waits closes the loading dialog and shows the ad.
        interstitialAdLoadSuccessDisposable =
            SubUtils
                .interstitialAdLoadSuccess
                .observeOn(AndroidSchedulers.mainThread()).subscribe { adName ->
                    Timber.d("sub inter load success: $adName")
                    if (isConnecting && adName == "i_start"){
                        playConnectedAnim()
                    }
                    if (loadingBtn1Ad && adName == "button1"){
                        hideLoadingDialog()
                        loadingBtn1Ad = false
                        showBtnAd(true)
                    }
                }

        // Only a button2 load requested by a tap is acted on; any other reward load is only
        // logged.
        rewardAdLoadSuccessDisposable =
            SubUtils.rewardAdLoadSuccess.observeOn(AndroidSchedulers.mainThread()).subscribe { adName ->
                Timber.d("sub reward ad close: $adName")
                if (loadingBtn2Ad && adName == "button2"){
                    hideLoadingDialog()
                    loadingBtn2Ad = false
                    showBtnAd(false)
                }
            }

        // Closing i_start opens the guide dialog. Closing i_end opens the summary dialog, which
        // later stops the service.
        interstitialAdCloseDisposable =
            SubUtils.interstitialAdClose.observeOn(AndroidSchedulers.mainThread()).subscribe { adName ->
                Timber.d("sub interstitial ad close: $adName")
                if (adName == "i_start"){
                    showGuideDialog()
                }else if(adName == "i_end"){
                    showSummaryDialog()
                }
            }

        // The flag picks the reward: success adds two hours and failure half an hour, through the
        // dialog helpers below.
        rewardAdCloseDisposable =
            SubUtils.rewardAdClose.observeOn(AndroidSchedulers.mainThread()).subscribe {success ->
                Timber.d("sub reward ad close: $success")
                if (success){
                    showRewordSuccessDialog()
                }else{
                    showRewordFailDialog()
                }
            }

        // Codes 1 and 2 show the banner and the native ad. Codes 3 and 4 are only logged, and any
        // other code is ignored.
        adEventDisposable = SubUtils.adEvent.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when(it){
                1 -> {
                    showBannerAd()
                }
                2 -> {
                    showNativeAd()
                }
                3 -> {
                    Timber.d(it.toString())
                }
                4 -> {
                    Timber.d(it.toString())
                }
            }
        }

    }

    private fun unSub(){
        interstitialAdLoadSuccessDisposable?.dispose()
        rewardAdLoadSuccessDisposable?.dispose()
        interstitialAdCloseDisposable?.dispose()
        rewardAdCloseDisposable?.dispose()
        adEventDisposable?.dispose()
    }

    /**
     * Skips when no download URL is configured. It disposes any previous test first, so at most
     * one runs at a time.
     */
    private fun testDownload(){
        if (DataUtil.appConfig.download_url.isEmpty()){
            return
        }
        downloadDispose?.dispose()
        downloadDispose = NetworkUtils.downloadTestFile(this, DataUtil.appConfig.download_url)
    }

    /**
     * The random value is 0 to 99, and the resume ad is offered only when it exceeds resume_ads_p.
     * With resume_ads_p 70, 29 of the 100 values qualify. Ads must also be enabled and the session
     * connected.
     */
    private fun checkAndShowResumeAd(){
        val random = (Math.random() * 100).toInt()
        if (DataUtil.appConfig.ads && random > DataUtil.appConfig.resume_ads_p && isConnected) {
            DialogUtil.showResumeDialog(this) {
                AdManager.showAd("i_resume", this)
            }
        }
    }


    /**
     * Both ad helpers do nothing unless connected, so a delayed or event-driven call after
     * disconnecting is dropped.
     */
    private fun showNativeAd() {
        Timber.d("showNativeAd")
        if (isConnected) {
            AdManager.showNativeAd("n_start", getTemplateView())
        }
    }

    private fun showBannerAd() {
        Timber.d("show banner ads")
        if (isConnected) {
            AdManager.showAd("b_start", this)
        }
    }


    /**
     * A loaded ad is shown at once. Otherwise the waiting flag and the loading dialog stay until
     * the button1 load event or the end of the countdown.
     */
    private fun loadOrShowBtn1Ad() {
        if (AdManager.isLoaded("button1")) {
            showBtnAd(true)
        } else {
            loadingBtn1Ad = true
            showLoadingDialog()
            AdManager.loadAd("button1")
        }
    }

    private fun loadOrShowBtn2Ad() {
        if (AdManager.isLoaded("button2")) {
                showBtnAd(false)
            } else {
                loadingBtn2Ad = true
                showLoadingDialog()
                AdManager.loadAd("button2")
            }
    }

    /**
     * Runs a lockout next to the ad request. The button shows 10, then one less each second, and
     * reaches 0 on the tenth tick, which re-enables it. Completion then runs removeLoadingBtnAd,
     * which acts only if the ad never loaded.
     */
    private fun checkAndLoadBtnAd(isLeft: Boolean) {
        if (isLeft) {
            loadOrShowBtn1Ad()
        } else {
            loadOrShowBtn2Ad()
        }
        var time = 10
        setBtnText(time, isLeft)
        Observable.interval(1, TimeUnit.SECONDS).take(10)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { removeLoadingBtnAd(isLeft) }
            .subscribe { setBtnText(--time, isLeft) }
    }

    /**
     * A flag still set when the countdown ends means no load event came, so the wait is dropped
     * with a failure toast.
     */
    private fun removeLoadingBtnAd(isLeft: Boolean) {
        if (isLeft) {
            if (loadingBtn1Ad) {
                loadingBtn1Ad = false
                hideLoadingDialog()
                toast(R.string.load_ad_failed)
            }

        } else {
            if (loadingBtn2Ad) {
                loadingBtn2Ad = false
                hideLoadingDialog()
                toast(R.string.load_ad_failed)
            }
        }
    }

    /**
     * The left button adds 60 × 60 = 3600 seconds before showing its interstitial. The right
     * button's reward is granted later, by the rewardAdClose subscription.
     */
    private fun showBtnAd(isLeft: Boolean) {
        if (isLeft) {
            addTime(60 * 60)
            DialogUtil.showAddLeftTimeDialog(this){
                AdManager.showAd("button1", this)
            }
        } else {
            AdManager.showAd("button2", this)
        }
    }

    /**
     * Picking a country while connected restarts the connection; otherwise toggle starts one.
     */
    private fun countrySelected() {
        if (isConnected) {
            reconnect()
        } else {
            toggle()
        }
    }

    //connect
    private fun connect() {
        // Without a profile nothing starts. Otherwise the VPN permission flow begins and
        // isConnecting is set, so the later Connected state takes the connecting path.
        if (Core.currentProfile == null) {
            toast(R.string.no_profile_installed)
        } else {
            vpnPermissionLauncher.launch(null)
            isConnecting = true
        }
    }

    /**
     * Runs a 7-tick text sequence. Ticks 1 to 3 show the CHECK SECURITY text. At tick 4 with ads
     * disabled, the connected animation starts and disposes the sequence. Otherwise ticks 4 to 7
     * show CONNECTING with 1 to 4, and completion plays the connected animation.
     */
    private fun connecting() {
        Timber.d("connecting")
        playConnectingAnim()

        var count = 0
        connectingDisposable = Observable.interval(1, TimeUnit.SECONDS).take(7)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { playConnectedAnim() }
            .doOnSubscribe { setMainText("CHECK SECURITY    ") }
            .subscribe {
                if (++count <= 3) {
                    setMainText(MiscUtil.getLoadingText("CHECK SECURITY", count))
                } else if (count == 4 && !DataUtil.isAdEnabled()) {
                    playConnectedAnim()
                } else {
                    setMainText(MiscUtil.getLoadingText("CONNECTING", count - 3))
                }
            }
    }

    /**
     * Reached when the connected animation ends. It sets isConnected and clears both sequence
     * flags, so setTime and the ad helpers become active. Then it shows the banner and i_start ads
     * and schedules the native ad.
     */
    fun connected() {
        isConnected = true
        isConnecting = false
        isReconnecting = false
        showBannerAd()
        AdManager.showAd("i_start", this)
        ObserveUtil.delayRun(10000) {
            showNativeAd()
        }
    }

    //reconnect
    private fun reconnect(){
        // The service is stopped first and isReconnecting is set, so the Connected state that
        // follows the relaunched permission flow takes the reconnecting path in onConnected.
        Core.stopService()
        isReconnecting = true
        ObserveUtil.delayRun(1000) {
            vpnPermissionLauncher.launch(null)
        }
    }

    /**
     * Shows five ticks of RECONNECTING text with 1 to 5. Then reconnected() disposes the sequence
     * and plays the connected animation.
     */
    private fun reconnecting(){
        Timber.d("reconnecting")
        playConnectingAnim()

        var count = 0
        reconnectingDisposable = Observable.interval(1, TimeUnit.SECONDS).take(5)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { reconnected() }
            .doOnSubscribe { setMainText("RECONNECTING   ") }
            .subscribe {
                setMainText(MiscUtil.getLoadingText("RECONNECTING", ++count))
            }
    }

    private fun reconnected(){
        toast(R.string.reconnected)
        reconnectingDisposable?.dispose()
        playConnectedAnim()

    }

    //disconnect
    private fun disconnect() {
        // This does not stop the service. disconnecting runs after the reverse animation and leads
        // to the summary or time-up dialog.
        playDisconnectingAnim { disconnecting() }
    }

    /**
     * When time has run out, the screen is reset and the time-up dialog shown. Otherwise the i_end
     * interstitial is shown if ads are on and it is loaded, and its close event opens the summary;
     * failing that, the summary opens directly.
     */
    private fun disconnecting() {
        Timber.d("runningTime: $runningTime, leftTime: $leftTime")
        if (leftTime <= 0) {
            disConnected()
            showTimeUpDialog()
            return
        }
        if (DataUtil.isAdEnabled() && AdManager.isLoaded("i_end")) {
            AdManager.showAd("i_end", this)
        } else {
            showSummaryDialog()
        }
    }

    /**
     * Returns the screen to its idle look without an animation.
     */
    private fun disConnected() {
        showStatus(false)
        showAdContainers(false)
        setMainText(getString(R.string.tap_connect))
    }


    // showDialogs
    private fun checkDialog() {
        // Both flags come from DataUtil and are checked after a successful getHello; both dialogs
        // can open together.
        if (DataUtil.lunchInfo.show) {
            DialogUtil.showInfoDialog(this, DataUtil.lunchInfo)
        }
        if (DataUtil.updateInfo.show) {
            DialogUtil.showUpdateDialog(this, DataUtil.updateInfo)
        }
    }

    /**
     * Refreshes the flag and restarts the connection when DataUtil asks for it during an active
     * session.
     */
    private fun checkServer() {
        setCountryFlag()
        if (DataUtil.needReconnect && isConnected) {
            reconnect()
        }
    }

    /**
     * AdManager is initialised only when the config enables ads and DataUtil reports that it still
     * needs initialising.
     */
    private fun checkAds() {
        if (DataUtil.appConfig.ads && DataUtil.needInitAds) {
            AdManager.init(this)
        }
    }


    /**
     * Runs only with ads enabled. The dialog's confirm opens the right-hand reward ad, and its
     * listener removes the green frame.
     */
    private fun showGuideDialog() {
        if (!DataUtil.isAdEnabled()) {
            return
        }
        showAdButtonGreenFrame(true)
        guideDialog = DialogUtil.showGuideDialog(this,
            confirm = {
                //  pos: false 是加小时按钮
                checkAndLoadBtnAd(false)
            },
            listener = {
                showAdButtonGreenFrame(false)
            }
        )
    }

    /**
     * Adds 60 × 60 × 2 = 7200 seconds and logs the grant as long.
     */
    private fun showRewordSuccessDialog() {
        addTime(60 * 60 * 2)
        FirebaseUtils.logAddTime("long")
        DialogUtil.showRewordSuccessDialog(this)
    }

    /**
     * A failed reward still adds 60 × 30 = 1800 seconds, and the dialog offers another try at the
     * reward ad.
     */
    private fun showRewordFailDialog() {
        addTime(60 * 30)
        FirebaseUtils.logAddTime("half")
        DialogUtil.showRewordFailedDialog(this, confirm = {
            //  pos: false 是加小时按钮
            checkAndLoadBtnAd(false)
        })
    }

    private fun showTimeUpDialog(){
        DialogUtil.showTimesUpDialog(this){
        }
    }

    /**
     * Formats the session totals, closes the drawer and shows the summary with the current
     * server's cid, or an empty one. The service is stopped when the dialog is dismissed, or after
     * 10 seconds if it is still open then.
     */
    private fun showSummaryDialog() {
        val timeStr = MiscUtil.formatTimeString(runningTime)
        val upStr = Formatter.formatFileSize(this, upload)
        val downStr = Formatter.formatFileSize(this, download)
        closeDrawer()
        val dialog = DialogUtil.showSummaryDialog(this, DataUtil.getCurrentServer()?.cid ?: "", upStr, downStr, timeStr)
        var alreadyStop = false
        Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!alreadyStop)
                Core.stopService()
        }
        dialog.setOnDismissListener {
            Core.stopService()
            alreadyStop = true
        }
    }

    //others
    private fun addTime(seconds: Int) {
        // Time is added only while the service can stop, so a reward that closes after
        // disconnecting adds nothing.
        if (state.canStop)
            Core.addTime(seconds)
    }

    /**
     * Blocked with a toast while the service can stop but connected() has not yet run, which means
     * mid-connect.
     */
    private fun openCountryActivity() {
        if (state.canStop && !isConnected) {
            toast(R.string.connecting_to_server_please_wait)
            return
        }
        FirebaseUtils.logClick("open_country")
        countrySelect.launch(Intent(this, ChooseCountryActivity::class.java))
    }


    //countrySelect launcher
    private val countrySelect =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a RESULT_OK return counts as a selection. Cancelling leaves the connection and
            // the flag as they were.
            if (it.resultCode == RESULT_OK) {
                countrySelected()
                setCountryFlag()
            }
        }


}
