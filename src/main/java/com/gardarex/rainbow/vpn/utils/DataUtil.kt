/*
 * Holds the app's remote-driven settings and VPN server list in memory and keeps them in
 * SharedPreferences through SPUtils. At startup, initConfig reloads the app config, the ad config
 * and the server list from their stored JSON. The save methods parse fresh JSON and store it, and
 * saveServerList also rebuilds the shadowsocks profiles. The server list's first entry is an
 * "auto" copy of the best-ranked server, and exactly one entry is marked selected. Selection is
 * read back through getCurrentServer, getCurrentServerIndex and isAuto.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardarex.rainbow.vpn.bean.AdmobConfig
import com.gardarex.rainbow.vpn.bean.AppConfig
import com.gardarex.rainbow.vpn.bean.LunchInfo
import com.gardarex.rainbow.vpn.bean.Server
import com.gardarex.rainbow.vpn.bean.UpdateInfo
import java.lang.reflect.Type

object DataUtil {

    var lunchInfo: LunchInfo = LunchInfo()
    var updateInfo: UpdateInfo = UpdateInfo()
    var appConfig: AppConfig = AppConfig()
        private set
    var admobConfig: AdmobConfig = AdmobConfig()
        private set
    var serverList: ArrayList<Server> = arrayListOf()
        private set
    var needInitAds = false
        private set
    var needReconnect = false
        private set

    /**
     * Gson needs this runtime type to deserialize the JSON array as a list of Server rather than
     * as generic maps.
     */
    private val serverListType: Type = TypeToken.getParameterized(List::class.java, Server::class.java).type


    /**
     * The three loads are independent, and each keeps its default object if the stored JSON is
     * absent or fails to parse.
     */
    fun initConfig(context: Context) {
        initAppConfig(context)
        initAdmobConfig(context)
        initServerList(context)
    }

    private fun initAppConfig(context: Context) {
        val json = SPUtils.getString(context, "app_config", "wrong_json")
        appConfig = kotlin.runCatching {
            Gson().fromJson(json, AppConfig::class.java)
        }.getOrDefault(AppConfig())
    }

    private fun initAdmobConfig(context: Context) {
        val json = SPUtils.getString(context, "admob_config", "wrong_json")
        admobConfig = kotlin.runCatching {
            Gson().fromJson(json, AdmobConfig::class.java)
        }.getOrDefault(AdmobConfig())
    }

    private fun initServerList(context: Context) {
        val json = SPUtils.getString(context, "server_list", "wrong_json")
        serverList = kotlin.runCatching {
            // If reading or parsing throws, getOrDefault falls back to an empty list.
            Gson().fromJson<Any>(json, serverListType) as ArrayList<Server>
        }.getOrDefault(arrayListOf())
    }


    fun saveAppConfig(context: Context, config: String) {
        SPUtils.saveString(context, "app_config", config)
        appConfig = Gson().fromJson(config, AppConfig::class.java)
    }

    fun saveAdmobConfig(context: Context, info: String) {
        SPUtils.saveString(context, "admob_config", info)
        val old = admobConfig.copy()
        admobConfig = Gson().fromJson(info, AdmobConfig::class.java)
        // Signals that ads must be re-initialised when the first bStart entry changed between the
        // old and new config.
        needInitAds = old.bStart.first() != admobConfig.bStart.first()
    }

    fun saveServerList(context: Context, json: String) {
        // Both the previous selection and the auto flag are read before the list is cleared below,
        // because they come from the current list.
        val lastSid = getLastSid()
        val isAuto = isAuto()
        val serverList = Gson().fromJson<List<Server>>(json, serverListType)
        val bestServer = serverList.minByOrNull { it.rank }
        val list = arrayListOf<Server>()
        this.serverList.clear()
        // The first entry is the "auto" choice: a copy of the best-ranked server
        if (bestServer != null) {
            list.add(bestServer.copy())
            list.addAll(serverList)
        }

        ProfileManager.clear()
        for (server in list) {
            // Servers whose url yields no profile are skipped, so they never reach the stored
            // list.
            val profile = Profile.findAllUrls(server.url).toList().firstOrNull() ?: continue
            profile.name = server.hostname
            ProfileManager.createProfile(profile)
            server.profile_id = profile.id
            this.serverList.add(server.copy())
        }

        if (this.serverList.isEmpty()) return

        // Searching from the end matches the real server rather than the leading auto copy when
        // both share the sid.
        val last = this.serverList.reversed().firstOrNull { it.sid == lastSid }
        if (last != null) {
            // If auto was chosen before, auto stays selected. Otherwise the same server is
            // reselected, and no reconnect is needed.
            if (isAuto) this.serverList.first().selected = true
            else last.selected = true
            Core.switchProfile(if (isAuto) this.serverList.first().profile_id else last.profile_id)
            needReconnect = false
        } else {
            // If the previous server is gone, selection falls back to the first entry, and
            // needReconnect tells callers to reconnect.
            this.serverList.first().selected = true
            Core.switchProfile(this.serverList.first().profile_id)
            needReconnect = true
        }

        val newJson = Gson().toJson(this.serverList, serverListType)
        SPUtils.saveString(context, "server_list", newJson)
    }

    private fun getLastSid(): String {
        val last = this.serverList.firstOrNull { it.selected }
        // With nothing selected, this returns the literal string "null", which the sid match in
        // saveServerList then compares against.
        return last?.sid ?: "null"
    }

    fun getCurrentServer(): Server? {
        return if (this.serverList.isEmpty()) null
        else {
            serverList.firstOrNull { it.selected }
        }
    }

    fun getCurrentHostName(): String {
        return getCurrentServer()?.hostname ?: "none"
    }

    fun isAuto(): Boolean {
        return if (this.serverList.isEmpty()) false
        else {
            // Auto mode means the leading best-ranked copy is the selected entry.
            this.serverList.first().selected
        }
    }

    fun getCurrentServerIndex(): Int {
        // Scans from the end and maps back to the original position. For example, with size 3 and
        // index 2 selected, the reversed index is 0, so 3 - 0 - 1 = 2. It returns 0 when nothing
        // is selected.
        return this.serverList.reversed().withIndex().firstOrNull { it.value.selected }?.let {
            serverList.size - it.index - 1
        } ?: 0
    }

    fun isAdEnabled(): Boolean {
        return appConfig.ads
    }
}
