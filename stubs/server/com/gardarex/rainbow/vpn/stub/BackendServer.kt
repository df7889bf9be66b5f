// Stand-in for the app's backend (not served here): a small HTTP server on 127.0.0.1 that does the
// backend's work (/hello2, /get_connect_info, /feedback, /postback, /axiom, /testfile) from a data
// file (stubs/backend.json) and the AES key it shares with the app. Uses only the JDK and Gson.
package com.gardarex.rainbow.vpn.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BackendServer(dataFile: File, private val key: String) {

    /** A request it served; header names are lower case. */
    data class Request(
        val method: String,
        val path: String,
        val headers: Map<String, String>,
        val body: String,
        val status: Int
    )

    private class Answer(
        val status: Int,
        val bytes: ByteArray,
        val type: String = "application/json; charset=utf-8",
        val headers: Map<String, String> = emptyMap()
    ) {
        constructor(status: Int, text: String, headers: Map<String, String> = emptyMap()) :
            this(status, text.toByteArray(Charsets.UTF_8), headers = headers)
    }

    /** The parsed data file; a test may change it before a request. */
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val url: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(port: Int = 0): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        executor = Executors.newCachedThreadPool { Thread(it, "backend-server").apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val answer = when ("$method $path") {
            "GET /hello2" -> hello(headers)
            "GET /get_connect_info" -> {
                val caller = exchange.remoteAddress.address.hostAddress
                Answer(200, gson.toJson(mapOf("is_connect" to (caller in serverHosts()))))
            }
            "POST /feedback" -> feedback(body)
            "POST /postback" -> postback(body)
            "POST /axiom" -> Answer(200, "{}")
            "GET /testfile" -> Answer(200, TEST_FILE, "application/octet-stream")
            else -> Answer(404, "not found")
        }
        requests.add(Request(method, path, headers, body, answer.status))
        println("BackendServer: $method $path -> ${answer.status} headers=$headers body=$body")
        exchange.responseHeaders.add("Content-Type", answer.type)
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(answer.status, if (answer.bytes.isEmpty()) -1 else answer.bytes.size.toLong())
        exchange.responseBody.use { it.write(answer.bytes) }
    }

    private fun hello(headers: Map<String, String>): Answer {
        val secret = headers["secret_android_id"].orEmpty()
        val iv = headers["iv"].orEmpty()
        if (secret.isNotEmpty() && iv.isNotEmpty()) {
            val id = runCatching { decrypt(secret, iv) }.getOrNull()
            if (id != headers["android_id"]) return Answer(403, "forbidden")
        }
        val base = url
        val answer = JsonObject()
        for (part in listOf("update", "info", "config", "adinfo", "servers")) {
            answer.addProperty(part, gson.toJson(data.get(part)).replace("{base}", base))
        }
        val answerIv = randomIv()
        return Answer(200, encrypt(gson.toJson(answer), answerIv), mapOf("iv" to answerIv))
    }

    private fun feedback(body: String): Answer {
        val json = parseObject(body)
        return if (json != null && !text(json, "email").isNullOrEmpty() && !text(json, "text").isNullOrEmpty()) {
            Answer(200, "{\"code\":0}")
        } else {
            Answer(400, "{\"code\":1}")
        }
    }

    private fun postback(body: String): Answer {
        val json = parseObject(body)
        val ok = json != null && listOf("type", "pkg", "did", "referrerUrl").all { !text(json, it).isNullOrEmpty() }
        return Answer(200, gson.toJson(mapOf("isSuccess" to ok)))
    }

    /** The hosts of the data's servers: each ss:// link's host and each hostname. */
    private fun serverHosts(): Set<String> = data.getAsJsonArray("servers").flatMap { element ->
        val server = element.asJsonObject
        listOfNotNull(
            text(server, "hostname"),
            text(server, "url")?.let { runCatching { URI(it).host }.getOrNull() }
        )
    }.toSet()

    private fun parseObject(body: String): JsonObject? =
        runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()

    private fun text(json: JsonObject, name: String): String? =
        json.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun cipher(mode: Int, iv: String): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.US_ASCII)))
    }

    private fun encrypt(text: String, iv: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.toByteArray(Charsets.UTF_8)))

    private fun decrypt(base64: String, iv: String): String =
        cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.getDecoder().decode(base64)).toString(Charsets.UTF_8)

    private fun randomIv(): String = String(CharArray(16) { IV_CHARS[random.nextInt(IV_CHARS.length)] })

    companion object {
        private const val IV_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val TEST_FILE = ByteArray(64 * 1024) { (it % 251).toByte() }
    }
}

/** Starts the server from stubs/backend.json: arguments [port [key]]; the key defaults to -Dbackend.key. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 0
    val key = args.getOrNull(1) ?: System.getProperty("backend.key")
        ?: throw IllegalStateException("no key: pass -Dbackend.key or a second argument")
    val server = BackendServer(File("stubs/backend.json"), key).start(port)
    println("BackendServer: listening on ${server.url}")
}
