/*
 * Random alphanumeric strings, plus encryption whose Base64 output decryptBase642String reverses
 * when given the same key and iv. The key must give 16, 24 or 32 UTF-8 bytes and the iv exactly
 * 16, or Cipher.init throws.
 */
package com.gardarex.rainbow.vpn.utils

import android.util.Base64

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with the key's and the iv's UTF-8 bytes; ciphertext travels as Base64.
 */
object AESUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    fun createRandomStr(length: Int): String {
        // Each character is drawn independently from the 62 symbols of CHARS; length 16 gives 16
        // characters, and 0 or less gives an empty string.
        return (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
    }

    fun encryptString2Base64(text: String, key: String, iv: String): String {
        val bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    fun decryptBase642String(text: String?, key: String, iv: String?): String {
        // A null iv throws NullPointerException at iv!!; a wrong key or iv usually ends in
        // BadPaddingException from doFinal.
        val bytes = cipher(Cipher.DECRYPT_MODE, key, iv!!).doFinal(Base64.decode(text, Base64.NO_WRAP))
        return String(bytes, Charsets.UTF_8)
    }

    private fun cipher(mode: Int, key: String, iv: String): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            mode,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        )
        return cipher
    }
}
