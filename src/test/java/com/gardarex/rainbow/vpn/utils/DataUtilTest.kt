/*
 * Checks DataUtil's server-list handling and its restore of saved config. saveServerList must put
 * the lowest-rank server first as an auto entry and drop entries whose url does not parse. It must
 * keep the user's selection while that server is still in the list, and otherwise fall back to
 * auto and set needReconnect. initConfig must restore the saved JSON, or fall back to defaults
 * when the JSON is broken.
 */
package com.gardarex.rainbow.vpn.utils

import com.gardarex.rainbow.vpn.AppTest
import com.gardarex.rainbow.vpn.bean.AdmobConfig
import com.gardarex.rainbow.vpn.bean.AppConfig
import com.github.shadowsocks.Core
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DataUtilTest : AppTest() {
    private fun ss(sid: String) =
        "ss://" + Base64.getEncoder().encodeToString("aes-256-gcm:$sid".toByteArray()) + "@127.0.0.1:8388#$sid"

    /**
     * Server JSON array; hostname "h-<sid>" is what the tests later compare with
     * Core.currentProfile?.name.
     */
    private fun servers(vararg servers: Pair<String, Int>) =
        servers.joinToString(",", "[", "]") { (sid, rank) ->
            """{"sid":"$sid","hostname":"h-$sid","rank":$rank,"url":"${ss(sid)}"}"""
        }

    private fun sids() = DataUtil.serverList.map { it.sid }

    @Test
    fun bestServerComesFirstAsAutoAndUnusableLinksAreDropped() {
        // x has no ss:// link, y one that does not parse
        val json = servers("gb" to 2, "us" to 1, "de" to 3).dropLast(1) +
            """,{"sid":"x","rank":4,"url":""},{"sid":"y","rank":5,"url":"ss://not base64!@127.0.0.1:1"}]"""
        // dropLast(1) strips the closing "]" so the two broken entries can be appended inside the
        // array.
        DataUtil.saveServerList(app, json)
        // Ranks are gb 2, us 1, de 3, so us (lowest rank) leads as auto; the rest follow in input
        // order, and x and y are gone.
        assertEquals(listOf("us", "gb", "us", "de"), sids())
        assertTrue(DataUtil.isAuto())
        assertEquals("h-us", Core.currentProfile?.name)
    }

    @Test
    fun selectionIsKeptWhileItsServerRemainsElseMovesToAutoWithReconnect() {
        val all = servers("us" to 1, "gb" to 2, "de" to 3)
        DataUtil.saveServerList(app, all)
        // the best server's own entry, not the auto one
        DataUtil.serverList[0].selected = false
        DataUtil.serverList[1].selected = true

        // Saving the same list again must keep index 1 as the only selected entry and must not ask
        // for a reconnect.
        DataUtil.saveServerList(app, all)
        assertEquals(1, DataUtil.getCurrentServerIndex())
        assertEquals(1, DataUtil.serverList.count { it.selected })
        assertFalse(DataUtil.needReconnect)
        assertEquals(DataUtil.serverList[1].profile_id, Core.currentProfile?.id)

        // us is gone, so the selection falls back to auto on gb (now the lowest rank) and
        // needReconnect is raised.
        DataUtil.saveServerList(app, servers("gb" to 2, "de" to 3))
        assertTrue(DataUtil.isAuto())
        assertTrue(DataUtil.needReconnect)
        assertEquals("h-gb", Core.currentProfile?.name)

        // An identical save with auto already selected clears needReconnect.
        DataUtil.saveServerList(app, servers("gb" to 2, "de" to 3))
        assertTrue(DataUtil.isAuto())
        assertEquals(1, DataUtil.serverList.count { it.selected })
        assertFalse(DataUtil.needReconnect)

        // on auto, a new best server is the one the core connects to
        DataUtil.saveServerList(app, servers("gb" to 2, "de" to 1))
        assertTrue(DataUtil.isAuto())
        assertEquals("h-de", Core.currentProfile?.name)
    }

    @Test
    fun initConfigRestoresSavedJsonAndFallsBackOnBrokenJson() {
        SPUtils.saveString(app, "app_config", """{"ads":true,"share_url":"s","resume_ads_p":7}""")
        SPUtils.saveString(app, "admob_config", """{"bStart":["b1"]}""")
        DataUtil.saveServerList(app, servers("us" to 1, "gb" to 2))
        DataUtil.initConfig(app)
        assertEquals(AppConfig(ads = true, share_url = "s", resume_ads_p = 7), DataUtil.appConfig)
        assertEquals(listOf("b1"), DataUtil.admobConfig.bStart)
        // us appears twice, once as the auto entry and once as its own entry.
        assertEquals(listOf("us", "us", "gb"), sids())
        assertTrue(DataUtil.isAuto())

        // Every stored value is the truncated JSON {"ads": so that all three must parse-fail and
        // fall back to defaults or an empty list.
        listOf("app_config", "admob_config", "server_list").forEach { SPUtils.saveString(app, it, "{\"ads\":") }
        DataUtil.initConfig(app)
        assertEquals(AppConfig(), DataUtil.appConfig)
        assertEquals(AdmobConfig(), DataUtil.admobConfig)
        assertTrue(DataUtil.serverList.isEmpty())
    }
}
