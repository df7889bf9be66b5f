/*
 * A singleton that loads and saves app, ad and server settings as JSON strings stored through
 * SPUtils, and tracks which server is selected. initConfig restores all three from storage, while
 * the save functions store new JSON and replace the copy held in memory. The server list is
 * published through serverConfig as an index plus a list. Index 0 is the prepended lowest-rank
 * "auto" entry, and the index is restored by matching the last saved sid, so saveLastSid has to
 * run before a new list is saved for the selection to carry over.
 */
package com.gardarex.rainbow.vpn.utils

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.gson.Gson
import com.gardarex.rainbow.vpn.bean.AdmobConfig
import com.gardarex.rainbow.vpn.bean.AppConfig
import com.gardarex.rainbow.vpn.bean.LunchInfo
import com.gardarex.rainbow.vpn.bean.Server
import com.gardarex.rainbow.vpn.bean.ServerConfig
import com.gardarex.rainbow.vpn.bean.UpdateInfo

import timber.log.Timber

object DataUtils {
    /**
     * Holds the list and the selected index; stays null until a non-empty list is loaded or saved.
     */
    val serverConfig = MutableLiveData<ServerConfig>()

    var appConfig: AppConfig? = null
        private set
    var admobConfig: AdmobConfig? = null
        private set
    var updateInfo: UpdateInfo? = null
    var lunchInfo: LunchInfo? = null

    fun initConfig(context: Context) {
        initAppConfig(context)
        initAdmobConfig(context)
        initServerConfig(context)
    }

    private fun initAppConfig(context: Context) {
        // A missing key returns "wrong_json", which fails to parse, so the default AppConfig is
        // used; stored JSON that parses to null leaves appConfig null, because only exceptions
        // fall back.
        val json = SPUtils.getString(context, "KEY_APP_CONFIG", "wrong_json")
        val result = runCatching {
            Gson().fromJson(json, AppConfig::class.java)
        }
        appConfig = result.getOrElse { AppConfig() }
    }

    private fun initAdmobConfig(context: Context) {
        val json = SPUtils.getString(context, "KEY_ADMOB_CONFIG", "wrong_json")
        val result = runCatching {
            Gson().fromJson(json, AdmobConfig::class.java)
        }
        admobConfig = result.getOrElse { AdmobConfig() }
    }

    private fun initServerConfig(context: Context) {
        val json = SPUtils.getString(context, "KEY_SERVER_CONFIG", "wrong_json")
        val lastSid = getLastSid(context)
        // The explicit throw sends a null parse result down the same empty-list fallback as a
        // parse error.
        val result = runCatching<List<Server>> {
            val type = ServerListTypeForInit().type
            Gson().fromJson<List<Server>>(json, type)
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.gardarex.rainbow.vpn.bean.Server>")
        }

        val servers = result.getOrElse { ArrayList() }
        // With no servers, serverConfig keeps its old value (null at start-up), so hasServer stays
        // false.
        if (servers.isEmpty()) return

        val index = getLastServerIndex(servers, lastSid)
        serverConfig.value = ServerConfig(index, servers)
    }

    fun saveAppConfig(context: Context, config: String) {
        SPUtils.saveString(context, "KEY_APP_CONFIG", config)
        // A parse error here is not caught and reaches the caller after the raw string has already
        // been stored.
        appConfig = Gson().fromJson(config, AppConfig::class.java)
        Timber.d(appConfig.toString())
    }

    fun saveAdmobConfig(context: Context, info: String) {
        SPUtils.saveString(context, "KEY_ADMOB_CONFIG", info)
        admobConfig = Gson().fromJson(info, AdmobConfig::class.java)
        Timber.d(admobConfig.toString())
    }

    fun saveServerInfo(context: Context, json: String) {
        val type = ServerListTypeForSave().type
        val tempServers = Gson().fromJson<List<Server>>(json, type)
        val servers = ArrayList<Server>()
        // The lowest-rank server is placed first as the "auto" entry
        tempServers.minByOrNull { it.rank }?.let { servers.add(it) }
        servers.addAll(tempServers)
        Timber.d(servers.toString())
        Timber.d("server count: ${servers.size}")
        // Profiles are rebuilt from the first profile parsed from each server URL; a server whose
        // URL gives none stays in the list with its profile_id unchanged, and the shared auto
        // object gets two profiles and keeps the later id.
        ProfileManager.clear()
        servers.forEach {
            val profile = Profile.findAllUrls(it.url).toList().firstOrNull()
            Timber.d("profile id: ${profile?.toString()}")
            if (profile == null) return@forEach
            ProfileManager.createProfile(profile)
            it.profile_id = profile.id
            Timber.d(profile.toString())
        }

        val lastSid = getLastSid(context)
        Timber.d("Last Server Id: $lastSid")
        // find returns the first match, so a saved sid equal to the best server's selects index 0,
        // the auto entry, not its later duplicate.
        val index = getLastServerIndex(servers, lastSid)

        val serversJson = Gson().toJson(servers, type)
        // An empty list is neither stored nor published, so the old configuration stays even
        // though the profiles were already cleared.
        if (servers.isEmpty()) return
        SPUtils.saveString(context, "KEY_SERVER_CONFIG", serversJson)
        // MutableLiveData.value must be set on the main thread, so this function must be called
        // from there.
        serverConfig.value = ServerConfig(index, servers)
    }

    fun saveLastSid(context: Context) {
        val server = getCurrentServer()
        server?.let {
            Timber.d("saveCurrentId: $server")
            SPUtils.saveString(context, "KEY_LAST_SERVER_ID", it.sid)
        }
    }

    private fun getLastSid(context: Context): String? {
        return SPUtils.getString(context, "KEY_LAST_SERVER_ID", "")
    }

    private fun getLastServerIndex(servers: List<Server>, lastSid: String?): Int {
        val indexValue = servers.withIndex().find { it.value.sid == lastSid }
        return indexValue?.index ?: 0
    }

    fun hasServer(): Boolean {
        return serverConfig.value?.servers?.isNotEmpty() == true
    }

    fun getCurrentServer(): Server? {
        if (!hasServer()) return null
        // hasServer makes the !! safe; the index comes from getLastServerIndex, which only returns
        // a valid position or 0.
        return serverConfig.value!!.let {
            it.servers[it.index]
        }
    }

    fun getCurrentHostName(): String {
        return getCurrentServer()?.hostname ?: "none"
    }

    fun isAuto(): Boolean {
        if (!hasServer()) return false
        // True when the first entry is selected, which saveServerInfo makes the lowest-rank auto
        // entry, and initConfig keeps that order from storage.
        return serverConfig.value!!.index == 0
    }

    /**
     * Tells whether the remembered server is still present after a list refresh; false when no
     * list is loaded.
     */
    fun isLastServerInNewList(context: Context): Boolean {
        val lastSid = getLastSid(context)
        val servers = serverConfig.value?.servers ?: return false
        return servers.any { it.sid == lastSid }
    }
}
