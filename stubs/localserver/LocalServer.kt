// Stand-in for the app's server: a loopback HTTP server answering the app's sdkData calls from an in-memory store.
package localserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An answer of a handler: resultCode 0 with data, or an error code with its message. */
class Reply private constructor(val resultCode: Int, val resultInfo: String, val data: JsonElement?) {
    companion object {
        fun ok(data: JsonElement? = null, info: String = "success") = Reply(0, info, data)
        fun fail(code: Int, info: String, data: JsonElement? = null) = Reply(code, info, data)
        /** Success whose resultInfo carries a text the app shows (a notice, a confirmation). */
        fun notice(info: String) = Reply(0, info, null)
    }
}

/** One call: the module of the path ("" for the root), the requestId and the JSON body. */
class Call(val module: String, val requestId: Int, val body: JsonObject) {
    /** The signed-in user the app names in the body (set by the app after login). */
    fun userId(): Long? = body.get("userId")?.takeIf { !it.isJsonNull }?.asString?.toLongOrNull()

    /** The object the app sent under a key, or the body itself when the key is absent. */
    fun part(key: String): JsonObject = body.getAsJsonObject(key) ?: body
}

/**
 * Every business call is POST {base}/{module}/interface/v2/sdkData?requestId=N&a=1&b=2&action=custom
 * with a JSON body; the answer is {resultCode, resultInfo, data} where data is the JSON text of the
 * payload (left out when there is none). Handlers are registered per module and requestId ([Handlers] adds those of the start).
 */
class LocalServer(val store: ServerStore = ServerStore()) {
    private val handlers = HashMap<String, (Call) -> Reply>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        Handlers.register(this)
        AccountHandlers.register(this)
        ProfilesHandlers.register(this)
        PartyHandlers.register(this)
        MoneyHandlers.register(this)
        FamilyHandlers.register(this)
        LiveHandlers.register(this)
        ChatHandlers.register(this)
        CallsHandlers.register(this)
        MomentsHandlers.register(this)
    }

    /** The handler registered for the request, for an area whose request shares the id to hand on to. */
    fun handler(module: String, requestId: Int): ((Call) -> Reply)? = handlers["$module:$requestId"]

    fun on(module: String, requestId: Int, handler: (Call) -> Reply) {
        handlers["$module:$requestId"] = handler
    }

    /** Starts on loopback; port 0 picks a free one. Returns this for chaining. */
    fun start(port: Int = 0): LocalServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
        executor = Executors.newCachedThreadPool().also { http.executor = it }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The base URL the app's gamapp.baseUrl setting takes, e.g. http://127.0.0.1:40123 */
    val baseUrl: String
        get() = "http://127.0.0.1:" + (server ?: error("server not started")).address.port

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
        if (path == "/api/deviceLog") {
            store.deviceLogs.add(body)
            return send(exchange, 200, envelope(Reply.ok()))
        }
        if (path == "/sdk/createGame") {
            return send(exchange, 200, AccountHandlers.createGame(query(exchange, "sign") ?: "", text, baseUrl).toString())
        }
        val match = PATH.matchEntire(path)
        val requestId = query(exchange, "requestId")?.toIntOrNull()
        if (match == null || requestId == null) return send(exchange, 404, "")
        val module = match.groupValues[1]
        val handler = handlers["$module:$requestId"]
            ?: return send(exchange, 200, envelope(Reply.fail(404, "unknown request $module:$requestId")))
        val reply = runCatching { handler(Call(module, requestId, body)) }
            .getOrElse { Reply.fail(500, it.message ?: it.toString()) }
        send(exchange, 200, envelope(reply))
    }

    private fun envelope(reply: Reply): String = JsonObject().apply {
        addProperty("resultCode", reply.resultCode)
        addProperty("resultInfo", reply.resultInfo)
        // no payload: no data key (the app's GamResponse parses a blank data as the whole reply)
        // a text payload goes as the text itself
        reply.data?.let { addProperty("data", if (it.isJsonPrimitive) it.asString else it.toString()) }
    }.toString()

    private fun query(exchange: HttpExchange, name: String): String? =
        exchange.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == name }?.getOrNull(1)

    private fun send(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        private val PATH = Regex("/?(?:(im|chat|live|voice|ac)/)?interface/v2/sdkData")
    }
}
