// Stand-in for the app's server: the handlers of the start (splash, update, features, SMS code, login, profile, user info, home lists, banners, gift TV).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The requestIds of jobs 1, 2, 4 and 6, each doing its work on the [ServerStore]. */
object Handlers {
    private const val PAGE_SIZE = 20

    fun register(server: LocalServer) {
        val store = server.store
        // job 1: splash ad, update check, feature switches
        server.on("", 0) { Reply.ok(JsonObject().apply { store.splashScreen?.let { add("appSplashScreen", it) } }) }
        server.on("im", 0) { Reply.ok(store.update ?: JsonObject()) }
        server.on("", 163) {
            Reply.ok(JsonObject().apply {
                addProperty("familyOpenFlag", store.familyOpenFlag)
                addProperty("voiceOpenFlag", store.voiceOpenFlag)
            })
        }
        // job 2: SMS code, phone login, complete the profile
        server.on("", 1) { call ->
            val phone = call.part("userBase").str("phone")
            if (phone.isEmpty()) Reply.fail(1, "请输入手机号")
            else { store.issueCode(phone); Reply.ok() }
        }
        server.on("", 4) { call ->
            val login = call.part("userLogin")
            val user = store.loginWithCode(login.str("phone"), login.str("verifyCode"))
            if (user == null) Reply.fail(1, "验证码错误") else Reply.ok(loginData(store, user))
        }
        server.on("", 5) { call -> saveProfile(store, call) }
        server.on("", 6) { call ->
            val base = call.part("userBase")
            val user = store.user(base.str("userId").toLongOrNull() ?: call.userId())
            val url = base.str("headImgUrl")
            when {
                user == null -> Reply.fail(401, "请重新登录")
                url.isEmpty() -> Reply.fail(1, "请上传头像")
                else -> { user.headImgUrl = url; Reply.ok(user.toJson()) }
            }
        }
        server.on("", 10) { call ->
            val base = call.part("userBase")
            val user = store.user(base.str("userId").toLongOrNull() ?: call.userId())
            if (user == null) Reply.fail(401, "请重新登录") else {
                if (base.str("headImgUrl").let { it.isNotEmpty() && it != user.headImgUrl }) user.headImgAuthStatus = 0
                applyFields(user, base); Reply.ok(user.toJson())
            }
        }
        server.on("", 37) { call ->
            val me = store.user(call.part("userBase").str("userId").toLongOrNull() ?: call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                add("baseInfo", JsonObject().apply {
                    addProperty("gender", me.gender)
                    addProperty("nickName", me.nickName)
                    addProperty("headImgUrl", me.headImgUrl)
                    addProperty("vipChecked", me.vip)
                })
                me.bannedRecord?.let { add("bannedRecord", it) }
                addProperty("realNameAuthPassed", me.realNameAuthPassed)
                // 搭讪设置 (her greetings) is a woman's: Mine lists it only for a user who is not a man
                addProperty("sayHelloSetting", if (me.gender == 2) 1 else 0)
            })
        }
        server.on("", 43) { call ->
            val base = call.part("userBase")
            val me = store.user(base.str("userId").toLongOrNull() ?: call.userId())
            val inviter = store.user(base.str("inviteCode").toLongOrNull())
            when {
                me == null -> Reply.fail(401, "请重新登录")
                inviter == null || inviter === me -> Reply.fail(19, "邀请码无效")
                else -> { me.inviteCode = inviter.userId.toString(); Reply.ok() }
            }
        }
        // job 4: token login
        server.on("", 2) { call ->
            val user = store.userByToken(call.part("userLogin").str("accessToken"))
            if (user == null) Reply.fail(401, "登录已失效，请重新登录") else Reply.ok(loginData(store, user))
        }
        // job 6: home lists and banners
        for (id in intArrayOf(16, 65, 66, 90)) server.on("im", id) { call -> homeList(store, call) }
        server.on("im", 20) { Reply.ok(JsonObject().apply { add("list", JsonArray().apply { store.homeTops.forEach { add(it) } }) }) }
        // the home's gift TV: the gifts sent, oldest first; each one's timestamp is its place in the
        // records, and a timestamp asks for the gifts after it only
        server.on("im", 14) { call ->
            val gifts = store.part(MoneyData::class.java) { MoneyData() }.gifts.toList()
            val after = call.part("giftTv").str("timestamp").toIntOrNull() ?: 0
            Reply.ok(JsonObject().apply {
                add("giftTvList", JsonArray().apply {
                    gifts.withIndex().drop(after).forEach { (i, g) ->
                        val from = store.user(g.fromUserId) ?: return@forEach
                        add(JsonObject().apply {
                            addProperty("userHeadUrl", from.headImgUrl)
                            addProperty("toUserId", g.toUserId.toString())
                            addProperty("loopDes", "${from.nickName} 送给 ${store.user(g.toUserId)?.nickName ?: ""} ${g.title}x${g.count}")
                            addProperty("timestamp", (i + 1).toString())
                        })
                    }
                })
            })
        }
        server.on("", 93) { call ->
            val position = call.part("appBanner").str("type").toIntOrNull()
            val list = JsonArray()
            store.banners.filter { position == null || it.position == position }.forEach { b ->
                list.add(JsonObject().apply {
                    addProperty("id", b.id)
                    addProperty("type", b.jumpType)
                    addProperty("title", b.title)
                    addProperty("coverImageUrl", b.coverImageUrl)
                    addProperty("redirectUrl", b.redirectUrl)
                })
            }
            Reply.ok(JsonObject().apply { add("appBannerList", list) })
        }
    }

    private fun loginData(store: ServerStore, user: StoredUser) = JsonObject().apply {
        user.bannedRecord?.let { add("bannedRecord", it); return@apply }
        addProperty("userId", user.userId)
        addProperty("token", store.newToken(user))
        addProperty("sinVal", java.util.UUID.randomUUID().toString())
        addProperty("regDate", user.regDate)
        addProperty("newUserFlag", user.newUserFlag)
        addProperty("userGender", user.gender)
        addProperty("bindPhone", 1)
        addProperty("realNameAuthPassed", user.realNameAuthPassed)
    }

    private fun saveProfile(store: ServerStore, call: Call): Reply {
        val base = call.part("userBase")
        val user = store.user(base.str("userId").toLongOrNull() ?: call.userId()) ?: return Reply.fail(401, "请重新登录")
        if (base.str("nickName").isEmpty()) return Reply.fail(1, "请输入昵称")
        if (base.str("gender").toIntOrNull() !in setOf(1, 2)) return Reply.fail(1, "请选择性别")
        // an invite code names the inviting user; one that names nobody else is refused
        val invite = base.str("inviteCode")
        if (invite.isNotEmpty() && (invite.toLongOrNull() == user.userId || store.user(invite.toLongOrNull()) == null)) {
            return Reply.fail(19, "邀请码无效")
        }
        applyFields(user, base)
        user.inviteCode = invite
        user.newUserFlag = 2
        return Reply.ok(user.toJson())
    }

    private fun applyFields(user: StoredUser, base: JsonObject) {
        base.str("nickName").takeIf { it.isNotEmpty() }?.let { user.nickName = it }
        base.str("gender").toIntOrNull()?.let { user.gender = it }
        base.str("birthday").takeIf { it.isNotEmpty() }?.let { user.birthday = it }
        base.str("city").takeIf { it.isNotEmpty() }?.let { user.city = it }
        base.str("headImgUrl").takeIf { it.isNotEmpty() }?.let { user.headImgUrl = it }
    }

    /**
     * Users with a completed profile other than the caller: 66 lists the newest first, 90 puts
     * those of the caller's city first, 16 and 65 keep the order of registration; a gender in the
     * filter keeps only that gender. Pages of [PAGE_SIZE], page 1 first.
     */
    private fun homeList(store: ServerStore, call: Call): Reply {
        val info = call.part("userInfo")
        val me = info.str("userId").toLongOrNull() ?: call.userId()
        val page = (info.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
        val gender = info.str("gender").toIntOrNull()?.takeIf { it == 1 || it == 2 }
        var users = store.users.values.filter { it.userId != me && it.newUserFlag == 2 && (gender == null || it.gender == gender) }
            .sortedBy { it.userId }
        when (call.requestId) {
            66 -> users = users.reversed()
            90 -> { val city = info.str("currentCity"); users = users.sortedByDescending { city.isNotEmpty() && it.city == city } }
        }
        val list = JsonArray()
        users.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { list.add(it.toJson()) }
        return Reply.ok(JsonObject().apply {
            add("userBases", list)
            add("userBaseList", list.deepCopy())
            // how complete the caller's profile is: the feed asks a woman below 40 to complete it before she says hi
            store.user(me)?.let { addProperty("dataDegree", store.part(ProfilesData::class.java) { ProfilesData() }.profileOf(it).get("dataDegree").asInt) }
        })
    }

    private fun JsonObject.str(key: String): String {
        val v: JsonElement = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
