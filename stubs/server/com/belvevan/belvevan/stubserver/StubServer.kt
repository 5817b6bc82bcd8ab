// Stand-in for the app's server (REST API + chat WebSocket), written for the tests and the start command `mvn -q test-compile exec:java`.
package com.belvevan.belvevan.stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.MultipartReader
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.util.logging.Level
import java.util.logging.Logger
import javax.imageio.ImageIO

/**
 * In-memory server on a free 127.0.0.1 port. start() sets the system properties belvevan.api.url and
 * belvevan.chat.url that the App reads; reset() clears all state. The helpers below act as another
 * user would, through the HTTP API.
 */
object StubServer {
    private var server: MockWebServer? = null
    private val quiet = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    private val client = OkHttpClient()
    internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    var baseUrl = ""
        private set

    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            val s = MockWebServer()
            s.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse =
                    if (request.getHeader("Upgrade").equals("websocket", true)) MockResponse().withWebSocketUpgrade(ChatSocket())
                    else Routes.handle(Req(request))
            }
            s.start(InetAddress.getByName("127.0.0.1"), 0)
            server = s
            baseUrl = "http://127.0.0.1:${s.port}/"
            System.setProperty("belvevan.api.url", baseUrl)
            System.setProperty("belvevan.chat.url", "ws://127.0.0.1:${s.port}/chat")
        }
        return baseUrl
    }

    @JvmStatic
    fun reset() = synchronized(Store) { Store.clear() }

    // ---- helpers for tests: each goes through the HTTP API ----

    /** GET sends fields as the query, POST as a form; returns the parsed JSON reply, throws on an error code. */
    @JvmStatic
    @JvmOverloads
    fun call(method: String, path: String, token: String? = null, fields: Map<String, Any?> = emptyMap()): JsonElement {
        val url = (start() + path.trimStart('/')).toHttpUrl().newBuilder()
        val form = FormBody.Builder()
        fields.forEach { (k, v) -> if (v != null) { if (method == "GET") url.addQueryParameter(k, v.toString()) else form.add(k, v.toString()) } }
        return send(Request.Builder().url(url.build()).method(method, if (method == "GET") null else form.build()), token)
    }

    /** Registers a user and returns its token. */
    @JvmStatic
    @JvmOverloads
    fun register(username: String, password: String = "secret12", email: String = "$username@example.com"): String =
        call("POST", "user", null, mapOf("username" to username, "email" to email, "password" to password))
            .asJsonObject["token"].asString

    @JvmStatic
    fun userId(token: String): Int = call("GET", "user/profile", token).asJsonObject["id"].asInt

    @JvmStatic
    fun follow(token: String, userId: Int) { call("POST", "user/addFollowing/", token, mapOf("id" to userId)) }

    /** Publishes a small photo post (as the app's publish screen does) and returns its id. */
    @JvmStatic
    @JvmOverloads
    fun postPhoto(token: String, caption: String = "", expirationSeconds: Int = 0, durationSeconds: Int = 0): Int {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "photo.png", png.toByteArray().toRequestBody("image/png".toMediaType()))
            .addFormDataPart("caption", caption).addFormDataPart("comments", "1").addFormDataPart("likes", "1")
            .addFormDataPart("duration_timer", "$durationSeconds").addFormDataPart("expiration_timer", "$expirationSeconds")
            .addFormDataPart("width", "8").addFormDataPart("height", "8").build()
        return send(Request.Builder().url(start() + "user/upload_photo/").post(body), token).asJsonObject["id"].asInt
    }

    private fun send(builder: Request.Builder, token: String?): JsonElement {
        if (token != null) builder.header("X-BELVEVAN-TOKEN", token)
        client.newCall(builder.build()).execute().use { r: Response ->
            val text = r.body!!.string()
            if (!r.isSuccessful) throw IllegalStateException("${r.code} ${r.request.url}: $text")
            return JsonParser.parseString(text)
        }
    }
}

internal class Fail(val code: Int, val msg: String) : Exception(msg)

/** One request: method, path without outer slashes, token, and every query/form/multipart value by name. */
internal class Req(r: RecordedRequest) {
    val method = r.method ?: "GET"
    val path = r.requestUrl?.encodedPath?.trim('/') ?: ""
    val token: String? = r.getHeader("X-BELVEVAN-TOKEN")
    private val values = LinkedHashMap<String, MutableList<String>>()
    val files = LinkedHashMap<String, Upload>()

    init {
        r.requestUrl?.let { u -> u.queryParameterNames.forEach { n -> u.queryParameterValues(n).forEach { add(n, it ?: "") } } }
        val type = r.getHeader("Content-Type") ?: ""
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.body.readUtf8().split('&').filter { it.isNotEmpty() }.forEach {
                val i = it.indexOf('=')
                if (i < 0) add(decode(it), "") else add(decode(it.substring(0, i)), decode(it.substring(i + 1)))
            }
        } else if (type.startsWith("multipart/")) {
            MultipartReader(r.body, type.toMediaType().parameter("boundary")!!).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: continue
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val partType = part.headers["Content-Type"] ?: ""
                    val bytes = part.body.readByteArray()
                    if (disposition.contains("filename=")) files[name] = Upload(bytes, partType.ifEmpty { "application/octet-stream" })
                    else add(name, text(String(bytes), partType))
                }
            }
        }
    }

    private fun add(name: String, value: String) { values.getOrPut(name) { ArrayList() }.add(value) }
    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** Gson-converted parts arrive as JSON: a quoted string or a number is unwrapped, objects stay JSON text. */
    private fun text(s: String, type: String): String =
        if (!type.contains("json")) s
        else try {
            JsonParser.parseString(s).let { if (it.isJsonPrimitive) it.asString else s }
        } catch (e: Exception) { s }

    fun has(name: String) = values.containsKey(name)
    fun str(name: String): String = values[name]?.firstOrNull() ?: ""
    fun all(name: String): List<String> = values[name] ?: emptyList()
    fun intOrNull(name: String): Int? = values[name]?.firstOrNull()?.trim()?.toDoubleOrNull()?.toInt()
    fun int(name: String, default: Int = 0): Int = intOrNull(name) ?: default
    fun ids(name: String): List<Int> = try {
        JsonParser.parseString(str(name)).asJsonArray.map { it.asInt }
    } catch (e: Exception) { emptyList() }
    fun fields(): MutableMap<String, String> = values.mapValuesTo(LinkedHashMap()) { it.value.first() }
}

/** The chat socket: the first frame {"mode":1,"id_user":…,"secretkey":…} registers it for that user. */
internal class ChatSocket : WebSocketListener() {
    private var user = 0

    override fun onMessage(webSocket: WebSocket, text: String) {
        val (mode, id, key) = try {
            JsonParser.parseString(text).asJsonObject.let { Triple(it["mode"].asInt, it["id_user"].asInt, it["secretkey"].asString) }
        } catch (e: Exception) { Triple(0, 0, "") }
        synchronized(Store) {
            val u = Store.users[id]
            if (mode == 1 && u != null && u.token == key) {
                user = u.id
                Store.sockets.getOrPut(u.id) { ArrayList() }.add(webSocket)
            } else webSocket.close(1008, "wrong user or key")
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { drop(webSocket); webSocket.close(1000, null) }
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
    private fun drop(webSocket: WebSocket) = synchronized(Store) { Store.sockets[user]?.remove(webSocket); Unit }
}
