// Stand-in for the VPN core's server profile (com.github.shadowsocks.database.Profile), not served by any registry
// here: a server read from an ss:// link (SIP002: ss://BASE64(method:password)@host:port#name).
package com.github.shadowsocks.database

import android.net.Uri
import java.util.Base64

data class Profile(
    var id: Long = 0L,
    var name: String? = "",
    var host: String = "",
    var remotePort: Int = 0,
    var password: String = "",
    var method: String = "",
) {
    companion object {
        private val pattern = Regex("""(?i)ss://[^\s"'<>,]+""")

        /** Every ss:// link in the text that parses, as a profile without an id. */
        fun findAllUrls(text: CharSequence): Sequence<Profile> = pattern.findAll(text).mapNotNull { parse(it.value) }

        private fun parse(link: String): Profile? {
            val body = link.substring(5).substringBefore('#')
            // The user info is base64, plain or url-safe, padded or not; after the '@' come host:port and maybe a
            // plugin part ("/?plugin=...").
            val hostPort = body.substringAfterLast('@').substringBefore('/').substringBefore('?')
            val port = hostPort.substringAfterLast(':', "").toIntOrNull() ?: return null
            val userInfo = body.substringBeforeLast('@', "").replace('+', '-').replace('/', '_')
            val methodPassword = try {
                String(Base64.getUrlDecoder().decode(userInfo), Charsets.UTF_8)
            } catch (_: IllegalArgumentException) {
                return null
            }
            if (':' !in methodPassword) return null
            return Profile(
                name = Uri.decode(link.substringAfter('#', "")),
                host = hostPort.substringBeforeLast(':').removeSurrounding("[", "]"),
                remotePort = port,
                method = methodPassword.substringBefore(':'),
                password = methodPassword.substringAfter(':'),
            )
        }
    }
}
