// Stand-in for the app's server: the account area's handlers (the Mine page, settings, blacklist, delete account, bind phone).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/** What the account area keeps beside the users: privacy switches. */
class AccountData {
    /** userId -> the privacy switches the user saved (request 62) */
    val privacy = ConcurrentHashMap<Long, JsonObject>()
}

/** The requestIds of the Mine page and jobs 3 and 48, each doing its work on the [ServerStore]. */
object AccountHandlers {
    /** The rows of the privacy screens the server offers (menu codes the screens look for). */
    private val PRIVACY_MENUS = listOf("myLevel", "myFansNum", "closeAutoSayHi", "hideLocation", "autoPlaySignature",
        "anonymousOnGiftTv", "hideFamily", "hideGiftWall", "hideGuardian", "fateTodayPush")

    fun register(server: LocalServer) {
        val store = server.store
        val data = store.part(AccountData::class.java) { AccountData() }
        // the Mine page: my base info as the server holds it
        server.on("ac", 23) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                // birthday carries the age, birthdayOrigin the date
                add("userBaseInfo", me.toJson().apply {
                    addProperty("birthday", get("age").asString)
                    addProperty("birthdayOrigin", me.birthday)
                    addProperty("phone", me.phone)
                    addProperty("vipChecked", false)
                })
                // no charm or wealth level has been earned here
                add("userInfo", JsonObject())
            })
        }
        // job 3: bind another number with the code sent to it
        server.on("", 67) { call ->
            val login = call.part("userLogin")
            val me = store.user(call.userId())
            val phone = login.str("phone")
            when {
                me == null -> Reply.fail(401, "请重新登录")
                !store.useCode(phone, login.str("verifyCode")) -> Reply.fail(1, "验证码错误")
                !store.changePhone(me, phone) -> Reply.fail(1014, "该手机号已绑定其他账号")
                else -> Reply.ok()
            }
        }
        // job 48: privacy switches, read (88) and saved (62)
        server.on("", 88) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            Reply.ok(JsonObject().apply {
                add("menuList", JsonArray().apply { PRIVACY_MENUS.forEach { add(JsonObject().apply { addProperty("menuCode", it) }) } })
                add("privacyConf", data.privacy[me] ?: JsonObject())
            })
        }
        server.on("", 62) { call ->
            val me = call.userId() ?: return@on Reply.fail(401, "请重新登录")
            data.privacy[me] = call.part("privacyConf").deepCopy().apply { remove("userId"); remove("deviceProperties") }
            Reply.ok()
        }
        // job 48: delete the account: the notice to confirm (48), then the deletion (64)
        server.on("", 48) { call ->
            if (store.user(call.userId()) == null) Reply.fail(401, "请重新登录")
            else Reply.notice("注销后账号将无法恢复，账号内的钻石、收益等虚拟资产将全部清空。请输入您的用户ID确认注销。")
        }
        server.on("", 64) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else { store.deleteUser(me); Reply.ok() }
        }
    }

    /**
     * The mini-game platform (NetUtils.createGame): the body is the Base64 of the game's JSON and
     * the sign its MD5 with the platform key; a game gets a guid and each player a token and the
     * address of the game page.
     */
    fun createGame(sign: String, body: String, host: String): JsonObject {
        val json = runCatching { String(java.util.Base64.getDecoder().decode(body.trim()), Charsets.UTF_8) }.getOrDefault("")
        val md5 = java.security.MessageDigest.getInstance("MD5").digest((json + "abcd").toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (json.isEmpty() || !md5.equals(sign, ignoreCase = true)) {
            return JsonObject().apply { addProperty("status", 0); addProperty("desc", "sign error"); addProperty("guid", ""); add("players", JsonArray()) }
        }
        val game = com.google.gson.JsonParser.parseString(json).asJsonObject
        val guid = java.util.UUID.randomUUID().toString()
        val players = JsonArray()
        game.getAsJsonArray("players")?.forEach { p ->
            val account = p.asJsonObject.str("account")
            val token = java.util.UUID.randomUUID().toString()
            players.add(JsonObject().apply {
                addProperty("userid", account.toLongOrNull())
                addProperty("account", account)
                addProperty("token", token)
                addProperty("gameurl", "$host/sdk/game?guid=$guid&token=$token")
            })
        }
        return JsonObject().apply { addProperty("status", 1); addProperty("desc", "success"); addProperty("guid", guid); add("players", players) }
    }

    private fun JsonObject.str(key: String): String {
        val value: JsonElement? = get(key)
        return if (value == null || value.isJsonNull) "" else value.asString
    }
}
