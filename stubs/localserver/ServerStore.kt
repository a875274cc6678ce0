// Stand-in for the app's server (its data): the in-memory store behind stubs/localserver/LocalServer.
package localserver

import com.google.gson.JsonObject
import com.tencent.imsdk.v2.V2TIMManager
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A registered user as the server keeps it. */
class StoredUser(val userId: Long, phone: String, val regDate: String) {
    /** The bound number; changed by binding another one (request 67) */
    var phone = phone
        internal set
    var nickName = ""
        set(value) { field = value; toIm() }
    /** 0 = not set, 1 = man, 2 = woman */
    var gender = 0
    var birthday = ""
    var headImgUrl = ""
        set(value) { field = value; toIm() }
    /** 0 while an avatar the user changed to waits for review (the edit screen then refuses another); -1 none */
    var headImgAuthStatus = -1
    var city = ""
    /** 1 until the profile is completed (request 5), then 2 */
    var newUserFlag = 1
    var inviteCode = ""
    /** Set while the user is banned; answered as bannedRecord at login and token check */
    var bannedRecord: JsonObject? = null
    /** Diamonds: what the user pays with (recharge raises it; messages, calls and gifts lower it) */
    @Volatile var diamonds = 0L
    /** Crystals: what the user earns from calls and gifts received, the income that can be withdrawn */
    @Volatile var crystals = 0L
    /** VIP until this time (ms); a paid VIP order extends it */
    @Volatile var vipUntil = 0L
    val vip: Boolean get() = vipUntil > System.currentTimeMillis()
    /** Set once the user's real name is verified; the app reads it at login */
    @Volatile var realNameAuthPassed = false

    /** The IM service knows a user's nickname and avatar from this server, which imports them at each change. */
    private fun toIm() = V2TIMManager.getInstance().importAccount(userId.toString(), nickName, headImgUrl)

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("userId", userId)
        addProperty("nickName", nickName)
        addProperty("gender", gender)
        addProperty("birthday", birthday)
        addProperty("age", ageOf(birthday))
        addProperty("headImgUrl", headImgUrl)
        addProperty("city", city)
        addProperty("vipChecked", vip)
    }

    private fun ageOf(birthday: String): String {
        val year = birthday.take(4).toIntOrNull() ?: return ""
        return (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year).toString()
    }
}

/**
 * A banner the operator published at a position (the type request 93 asks for, e.g. 102 for the
 * home list); jumpType tells the app how to open redirectUrl.
 */
class StoredBanner(
    val id: Long, val position: Int, val jumpType: Int, val title: String, val coverImageUrl: String, val redirectUrl: String
)

/**
 * The server's state: users, issued SMS codes, session tokens, published banners, the app's
 * update and splash settings and feature switches. Everything starts empty and is filled by calls.
 */
class ServerStore {
    private val random = SecureRandom()
    private val nextUserId = AtomicLong(100001)
    private val nextBannerId = AtomicLong(1)

    val users = ConcurrentHashMap<Long, StoredUser>()
    private val usersByPhone = ConcurrentHashMap<String, StoredUser>()
    /** phone -> the last code sent to it; a code is used up by a successful login */
    val smsCodes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, Long>()
    val banners = CopyOnWriteArrayList<StoredBanner>()
    /** The entries the operator put at the top of the home page (request im:20), in order */
    val homeTops = CopyOnWriteArrayList<JsonObject>()
    val deviceLogs = CopyOnWriteArrayList<JsonObject>()
    /** Each area's own data beside the users (an area's handlers keep theirs under their own class) */
    private val parts = ConcurrentHashMap<Class<*>, Any>()

    /** The published new version; null while there is none. */
    @Volatile var update: JsonObject? = null
    /** The published splash ad; null while there is none. */
    @Volatile var splashScreen: JsonObject? = null
    @Volatile var familyOpenFlag = 0
    @Volatile var voiceOpenFlag = 0

    /** Issues a fresh 6-digit code for the phone and keeps it until it is used. */
    fun issueCode(phone: String): String {
        val code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000))
        smsCodes[phone] = code
        return code
    }

    /** The code last sent to the phone, as the SMS would show it (null when none was sent). */
    fun codeSentTo(phone: String): String? = smsCodes[phone]

    /** Checks the code; on a match it is used up and the user is found or registered. */
    fun loginWithCode(phone: String, code: String): StoredUser? {
        val sent = smsCodes[phone] ?: return null
        if (code.isEmpty() || sent != code) return null
        smsCodes.remove(phone, sent)
        return usersByPhone.computeIfAbsent(phone) {
            val today = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
            StoredUser(nextUserId.getAndIncrement(), phone, today).also { users[it.userId] = it }
        }
    }

    fun newToken(user: StoredUser): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.userId
        return token
    }

    fun userByToken(token: String): StoredUser? = tokens[token]?.let { users[it] }

    /** True while the user holds a session (logged in on some device). */
    fun isSignedIn(user: StoredUser): Boolean = tokens.containsValue(user.userId)

    fun user(userId: Long?): StoredUser? = userId?.let { users[it] }

    /** Checks the code last sent to the phone; on a match it is used up. */
    fun useCode(phone: String, code: String): Boolean = code.isNotEmpty() && smsCodes.remove(phone, code)

    /** Binds the user to another number; false when the number belongs to someone else. */
    fun changePhone(user: StoredUser, phone: String): Boolean {
        if (usersByPhone.putIfAbsent(phone, user)?.let { it !== user } == true) return false
        if (user.phone != phone) usersByPhone.remove(user.phone, user)
        user.phone = phone
        return true
    }

    /** Deletes the account: the user, its number and its sessions are gone. */
    fun deleteUser(user: StoredUser) {
        users.remove(user.userId)
        usersByPhone.remove(user.phone, user)
        tokens.values.removeIf { it == user.userId }
    }

    /** The data of one area, made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> part(type: Class<T>, make: () -> T): T = parts.getOrPut(type, make) as T

    fun publishUpdate(downloadUrl: String, updateContent: String, isLimit: Int) {
        update = JsonObject().apply {
            addProperty("downloadUrl", downloadUrl)
            addProperty("updateContent", updateContent)
            addProperty("isLimit", isLimit)
        }
    }

    /** Bans the user: punishType 1..7 as the app's ban notice reads it, until the given time (ms). */
    fun ban(userId: Long, punishType: String, reason: String, until: Long) {
        users[userId]?.bannedRecord = JsonObject().apply {
            addProperty("userId", userId.toString())
            addProperty("punishType", punishType)
            addProperty("reasonDesc", reason)
            addProperty("bannedEndDate", until.toString())
        }
    }

    fun addBanner(position: Int, jumpType: Int, title: String, coverImageUrl: String, redirectUrl: String): StoredBanner =
        StoredBanner(nextBannerId.getAndIncrement(), position, jumpType, title, coverImageUrl, redirectUrl).also { banners.add(it) }

    /** Puts an entry at the top of the home page: jumpType 1 opens a web page, 2 an app screen (".family.FamilyPlazaActivity"). */
    fun addHomeTop(key: String, name: String, jumpType: Int, jumpUrl: String) {
        homeTops.add(JsonObject().apply {
            addProperty("key", key)
            addProperty("name", name)
            addProperty("jumpType", jumpType)
            addProperty("jumpUrl", jumpUrl)
        })
    }
}
