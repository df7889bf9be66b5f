// Stand-in for the native key SDK (not served here): hands out the AES key that the stand-in backend
// shares through the system property "backend.key".
package com.example.sdk

object MyStringUtil {
    @JvmStatic
    fun ndkString(): String =
        System.getProperty("backend.key") ?: throw IllegalStateException("system property backend.key is not set")
}
