// Stand-in for the app's server: the money area's handlers (recharge packs, gift bags and orders, VIP, noble titles, balance records, Alipay account, sign-in and tasks, levels, gift wall).
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A recharge pack the operator offers: the price in yuan buys [diamonds]; the first recharge adds [firstReward]. */
class RechargePack(val id: Int, val price: String, val diamonds: Long, val firstReward: Long)

/** A VIP plan on sale: [days] of VIP for the price in yuan, with [rewardDiamond] diamonds on top. */
class VipPlan(val id: Int, val title: String, val price: String, val days: Int, val rewardDiamond: Long)

/**
 * An order made at request 26 (a pack) or 99 (a VIP plan, for [userId] or another user); paid only
 * when the payment's notice reaches the server ([MoneyData.notifyPaid]), which then delivers it.
 */
class RechargeOrder(val outTradeNo: String, val userId: Long, val subject: String, val price: String, val deliver: (StoredUser) -> Unit) {
    @Volatile var paid = false
}

/** A noble title on sale: its level (1 knight .. 8 emperor), the key the app reads it under, and its monthly price in yuan. */
class NobleTitle(val level: Int, val key: String, val name: String, val monthPrice: Int)

/** A gift one user sent another (from a chat, voice or live gift panel): what the gift wall counts. */
class GiftRecord(val fromUserId: Long, val toUserId: Long, val title: String, val count: Int)

/** One change of a balance: kind "diamond" (what a user pays with) or "crystal" (what a user earns). */
class BalanceRecord(val userId: Long, val kind: String, val change: Long, val desc: String, val sourceUserId: Long, val createTime: String)

/** The money area's data beside the users: the packs on offer, the orders and every balance change. */
class MoneyData {
    private val nextPack = AtomicInteger(1)
    val packs = CopyOnWriteArrayList<RechargePack>()
    val vipPlans = CopyOnWriteArrayList<VipPlan>()
    val orders = ConcurrentHashMap<String, RechargeOrder>()
    val records = CopyOnWriteArrayList<BalanceRecord>()

    init {
        // the operator's price list: yuan -> diamonds (10 a yuan), with a first-recharge bonus on the small packs
        for ((price, reward) in listOf("6" to 10L, "30" to 30L, "98" to 0L, "298" to 0L)) {
            packs.add(RechargePack(nextPack.getAndIncrement(), price, price.toLong() * 10, reward))
        }
        vipPlans.add(VipPlan(1, "1个月会员", "30", 30, 100))
        vipPlans.add(VipPlan(2, "3个月会员", "78", 90, 300))
        vipPlans.add(VipPlan(3, "12个月会员", "268", 365, 1200))
    }

    /** The titles the operator sells; each sells for 1, 3 or 12 months (ids level*10+1..3). */
    val nobleTitles = listOf("knight" to "骑士", "baron" to "男爵", "viscount" to "子爵", "earl" to "伯爵", "marquis" to "侯爵",
        "duke" to "公爵", "king" to "国王", "emperor" to "皇帝").mapIndexed { i, (key, name) -> NobleTitle(i + 1, key, name, 30 * (1 shl i)) }

    /** The title each user holds: its level and when it ends (ms). */
    val nobles = ConcurrentHashMap<Long, Pair<Int, Long>>()

    fun order(userId: Long, subject: String, price: String, deliver: (StoredUser) -> Unit): RechargeOrder =
        RechargeOrder(UUID.randomUUID().toString().replace("-", ""), userId, subject, price, deliver).also { orders[it.outTradeNo] = it }

    /** The days each user signed in on (job 43). */
    val signIns = ConcurrentHashMap<Long, MutableList<java.time.LocalDate>>()

    /**
     * The day of the 7-day run the user has reached (consecutive days up to today, or up to
     * yesterday while today is not signed; a run of 7 starts again) and whether today is signed.
     */
    fun signDays(userId: Long, today: java.time.LocalDate): Pair<Int, Boolean> {
        val days = signIns[userId]?.toSet() ?: emptySet()
        val signedToday = today in days
        var day = if (signedToday) today else today.minusDays(1)
        var run = 0
        while (day in days) { run++; day = day.minusDays(1) }
        return (if (signedToday) (run - 1) % 7 + 1 else run % 7) to signedToday
    }

    companion object {
        /** The experience each level starts at (level n at LEVEL_EXP[n]); the last is the top level. */
        val LEVEL_EXP = longArrayOf(0, 100, 300, 600, 1000, 2000, 5000, 10000, 20000, 50000, 100000)

        /** The diamonds day n of the run gives. */
        fun signReward(day: Int): Long = 10L * day

        const val RECALL_DAYS = 7L
        const val RECALL_BONUS = 100L
    }

    /** The daily task rewards claimed, as "userId@date". */
    val taskClaims: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The drill upgrade gifts claimed: "userId@level". */
    val drillClaims: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun rechargedOn(userId: Long, date: String) = records.any { it.userId == userId && it.desc == "充值" && it.createTime.startsWith(date) }

    /** What the user spent (diamonds paid out: rich) or received (crystals earned: charm), from the records. */
    fun spent(userId: Long) = -records.filter { it.userId == userId && it.kind == "diamond" && it.change < 0 }.sumOf { it.change }

    fun received(userId: Long) = records.filter { it.userId == userId && it.kind == "crystal" && it.change > 0 }.sumOf { it.change }

    fun hasRecharged(userId: Long) = records.any { it.userId == userId && it.desc == "充值" }

    /** The recall bag's pack (161, config type 5), not on the recharge page: its diamonds and [RECALL_BONUS] on top. */
    val recallPack = RechargePack(100, "30", 300, 0)

    /** A user to call back: one who recharged before, but not in the last [RECALL_DAYS] days. */
    fun isBackUser(userId: Long): Boolean {
        val last = records.filter { it.userId == userId && it.desc == "充值" }.maxOfOrNull { it.createTime } ?: return false
        return last < java.time.LocalDate.now().minusDays(RECALL_DAYS).toString()
    }

    /** The Alipay account each user's withdrawals pay to (job 42, request 30). */
    val payAccounts = ConcurrentHashMap<Long, String>()

    val gifts = CopyOnWriteArrayList<GiftRecord>()

    /** Keeps the record of a gift sent (the gift panels' handlers call it once the gift is paid). */
    fun giftSent(from: StoredUser, to: StoredUser, title: String, count: Int) {
        gifts.add(GiftRecord(from.userId, to.userId, title, count))
    }

    /** How many of each gift (by its name, the same in every panel) the user received. */
    fun giftsReceived(userId: Long): Map<String, Int> =
        gifts.filter { it.toUserId == userId }.groupingBy { it.title }.fold(0) { n, r -> n + r.count }

    /** Changes a user's balance of the kind and keeps the record of it. */
    fun change(user: StoredUser, kind: String, change: Long, desc: String, sourceUserId: Long = 0) {
        if (kind == "diamond") user.diamonds += change else user.crystals += change
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        records.add(BalanceRecord(user.userId, kind, change, desc, sourceUserId, now))
    }

    /**
     * The payment service's notice that an order was paid (here only a test's own call sends it):
     * the order is delivered (a pack's diamonds reach the balance, a plan's VIP days are added).
     * Returns false for an unknown or already paid order.
     */
    fun notifyPaid(store: ServerStore, outTradeNo: String): Boolean {
        val order = orders[outTradeNo] ?: return false
        val user = store.user(order.userId) ?: return false
        synchronized(order) {
            if (order.paid) return false
            order.paid = true
            order.deliver(user)
        }
        return true
    }
}

/** The requestIds of jobs 39 (recharge), 40 (VIP), 41 (noble), 42 (income), 43 (sign-in), 44 (gift wall) and 45 (levels). */
object MoneyHandlers {
    private const val PAGE_SIZE = 20
    private const val TASK_REWARD = 20L
    /** The diamonds spent to reach drill levels 1..7, and the upgrade gift's diamonds per level. */
    private val DRILL_EXP = listOf(1000, 3000, 6000, 10000, 20000, 50000, 100000)
    private const val DRILL_GIFT = 100L
    /** The gift wall's suits: key, name and the gifts (by name) that light it. */
    private val SUITS = listOf(Triple("sweet", "甜蜜套勋", listOf("棒棒糖", "玫瑰")), Triple("luxury", "豪华套勋", listOf("爱心", "跑车")))

    private fun drillLevel(spent: Long) = DRILL_EXP.count { spent >= it }

    /** The rich (diamonds spent) or charm (crystals received) level the experience reached. */
    fun levelOf(exp: Long) = MoneyData.LEVEL_EXP.indexOfLast { exp >= it }

    /** The Mine page's label on the drill entry (ac:23 crystalTipState): 2 an upgrade gift to claim, 1 a level ending within 3 days, else 0. */
    fun crystalTipState(money: MoneyData, userId: Long): Int {
        val level = drillLevel(money.spent(userId))
        val today = java.time.LocalDate.now()
        return when {
            (1..level).any { "$userId@$it" !in money.drillClaims } -> 2
            level > 0 && today.lengthOfMonth() - today.dayOfMonth < 3 -> 1
            else -> 0
        }
    }

    /** The drill page (175): a card per level (exp to reach and to keep it), its privileges, the user's record and unclaimed gifts. */
    private fun drillPage(money: MoneyData, userId: Long) = JsonObject().apply {
        val spent = money.spent(userId)
        val level = drillLevel(spent)
        add("privilegeCardList", JsonArray().apply {
            DRILL_EXP.forEachIndexed { i, exp -> add(JsonObject().apply {
                addProperty("price", exp); addProperty("retainExp", exp / 2); addProperty("previousExp", if (i == 0) 0 else DRILL_EXP[i - 1])
            }) }
        })
        add("cardItemMap", JsonObject().apply {
            for (n in 1..DRILL_EXP.size) add("$n", JsonArray().apply { add(JsonObject().apply {
                addProperty("id", n); addProperty("itemName", "${n}级晶钻勋章"); addProperty("remark", "升级礼包${DRILL_GIFT * n}钻石")
            }) })
        })
        add("itemMap", JsonObject().apply {
            for (n in 1..level) if ("$userId@$n" !in money.drillClaims) add("$n", JsonObject().apply { addProperty("id", n); addProperty("itemPropType", "gp_upgrade") })
        })
        val today = java.time.LocalDate.now()
        add("privilegeRecord", JsonObject().apply {
            addProperty("state", if (level > 0) 1 else 0)
            addProperty("level", level)
            addProperty("expInt", spent)
            addProperty("nextExpDistance", DRILL_EXP.getOrNull(level)?.let { it - spent } ?: 0)
            addProperty("expireDay", today.lengthOfMonth() - today.dayOfMonth + 1)
            addProperty("singleExp", 1.0)
        })
        // the pay prompt shows until the user reaches the first level
        addProperty("rechargeFlag", if (level == 0) 1 else 0)
    }

    fun register(server: LocalServer) {
        val store = server.store
        val money = store.part(MoneyData::class.java) { MoneyData() }
        // 25: the recharge page (balance and packs); 94: the same when a paid action lacked diamonds
        for (id in intArrayOf(25, 94)) server.on("", id) { call ->
            val me = store.user(call.part("userBase").text("userId").toLongOrNull() ?: call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(rechargeInfo(money, me, call.part("userBase").text("requiredDiamond")))
        }
        // 26: an order for a pack, paid through Alipay (1) or WeChat Pay (2)
        server.on("", 26) { call ->
            val body = call.part("userRechargeRecord")
            val me = store.user(body.text("userId").toLongOrNull() ?: call.userId())
            // the recall bag's pack is sold only to a user it is offered to
            val offered = if (me != null && money.isBackUser(me.userId)) money.packs + money.recallPack else money.packs
            val pack = offered.firstOrNull { it.id == body.text("rechargeConfigId").toIntOrNull() }
            val type = body.text("rechargeType").toIntOrNull()
            when {
                me == null -> Reply.fail(401, "请重新登录")
                pack == null -> Reply.fail(1, "充值档位不存在")
                type != 1 && type != 2 -> Reply.fail(1, "不支持的支付方式")
                else -> {
                    // the first paid recharge adds the pack's first-recharge reward, the recall bag its bonus
                    val order = money.order(me.userId, "${pack.diamonds}钻石", pack.price) { user ->
                        val bonus = if (pack === money.recallPack) MoneyData.RECALL_BONUS else if (money.hasRecharged(user.userId)) 0 else pack.firstReward
                        money.change(user, "diamond", pack.diamonds + bonus, "充值")
                    }
                    Reply.ok(if (type == 1) aliPayOrder(order) else wxPayOrder(order))
                }
            }
        }
        // 161: the gift bag the Messages tab offers (type 3), on offer until the day ends: the first-charge bag
        // (config type 6: the first pack with its first-recharge reward) to a user who never recharged, the recall
        // bag (config type 5: its own pack and bonus) to one back after days without a recharge; none to others
        server.on("", 161) { call ->
            val me = store.user(call.userId()) ?: return@on Reply.fail(401, "请重新登录")
            val first = money.packs.firstOrNull { it.firstReward > 0 }
            when {
                !money.hasRecharged(me.userId) && first != null -> Reply.ok(giftBagOffer(6, first, first.firstReward))
                money.isBackUser(me.userId) -> Reply.ok(giftBagOffer(5, money.recallPack, MoneyData.RECALL_BONUS))
                else -> Reply.ok(JsonObject())
            }
        }
        // 98: the VIP plans on sale and the caller's VIP state
        server.on("", 98) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                addProperty("vipChecked", me.vip)
                add("vipPriceConfigList", JsonArray().apply {
                    money.vipPlans.forEachIndexed { i, p ->
                        add(JsonObject().apply {
                            addProperty("id", p.id)
                            addProperty("title", p.title)
                            addProperty("sellingPrice", p.price)
                            addProperty("rewardDiamond", p.rewardDiamond.toString())
                            addProperty("vipExpire", p.days.toString())
                            addProperty("isDefault", if (i == 0) 1 else 0)
                        })
                    }
                })
                add("vipEquityContentList", JsonArray())
            })
        }
        // 99: an order for a VIP plan (businessType 2), for the caller or the target user it names
        server.on("", 99) { call ->
            val body = call.part("userRechargeRecord")
            val me = store.user(body.text("userId").toLongOrNull() ?: call.userId())
            val target = store.user(body.text("targetUserId").toLongOrNull()) ?: me
            val plan = money.vipPlans.firstOrNull { it.id == body.text("rechargeConfigId").toIntOrNull() }
            val type = body.text("rechargeType").toIntOrNull()
            when {
                me == null || target == null -> Reply.fail(401, "请重新登录")
                plan == null -> Reply.fail(1, "会员套餐不存在")
                type != 1 && type != 2 -> Reply.fail(1, "不支持的支付方式")
                else -> {
                    val order = money.order(target.userId, plan.title, plan.price) { user ->
                        user.vipUntil = maxOf(user.vipUntil, System.currentTimeMillis()) + plan.days * 86_400_000L
                        money.change(user, "diamond", plan.rewardDiamond, "开通会员")
                    }
                    Reply.ok(if (type == 1) aliPayOrder(order) else wxPayOrder(order))
                }
            }
        }
        // 27: the app reports back after the payment; answers the order's state
        server.on("", 27) { call ->
            val order = money.orders[call.part("userRechargeRecord").text("outTradeNo")]
            if (order == null) Reply.fail(1, "订单不存在")
            else Reply.ok(JsonObject().apply { addProperty("outTradeNo", order.outTradeNo); addProperty("paid", order.paid) })
        }
        // job 43: the 7-day sign-in (ac:1 its state, ac:2 sign today; the Mine page sends seq, the task page sequence)
        server.on("ac", 1) { call ->
            val me = store.user(call.part("activityReq").text("userId").toLongOrNull() ?: call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(signInState(money, me.userId))
        }
        server.on("ac", 2) { call ->
            val req = call.part("activityReq")
            val me = store.user(req.text("userId").toLongOrNull() ?: call.userId())
            val seq = (req.text("seq").ifEmpty { req.text("sequence") }).toIntOrNull()
            synchronized(money) {
                val today = java.time.LocalDate.now()
                val (days, signedToday) = if (me == null) 0 to false else money.signDays(me.userId, today)
                when {
                    me == null -> Reply.fail(401, "请重新登录")
                    signedToday -> Reply.fail(1, "今日已签到")
                    seq != days + 1 -> Reply.fail(1, "只能签到今天")
                    else -> {
                        money.signIns.getOrPut(me.userId) { CopyOnWriteArrayList() }.add(today)
                        money.change(me, "diamond", MoneyData.signReward(seq), "签到奖励")
                        Reply.ok(signInState(money, me.userId).apply {
                            add("rewardList", JsonArray().apply {
                                add(JsonObject().apply { addProperty("name", "${MoneyData.signReward(seq)}钻石"); addProperty("imgUrl", "") })
                            })
                        })
                    }
                }
            }
        }
        // 185: the daily tasks; the recharge task is done by a paid recharge today (job 39)
        server.on("", 185) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                add("groupList", JsonArray().apply {
                    add(JsonObject().apply { addProperty("groupId", "daily"); addProperty("groupName", "每日任务"); addProperty("groupDsp", "每天完成任务领奖励") })
                })
                add("groupTask", JsonObject().apply { add("daily", JsonArray().apply { add(rechargeTask(money, me.userId)) }) })
            })
        }
        // 186: the reward of a done task (taskId), once a day
        server.on("", 186) { call ->
            val task = call.part("userTaskObtainRewardVo").text("taskId")
            val me = store.user(call.userId())
            val today = java.time.LocalDate.now().toString()
            synchronized(money) {
                when {
                    me == null -> Reply.fail(401, "请重新登录")
                    task != "recharge" -> Reply.fail(1, "任务不存在")
                    !money.rechargedOn(me.userId, today) -> Reply.fail(1, "任务未完成")
                    !money.taskClaims.add("${me.userId}@$today") -> Reply.fail(1, "奖励已领取")
                    else -> { money.change(me, "diamond", TASK_REWARD, "任务奖励"); Reply.ok() }
                }
            }
        }
        // 187: the task ball of Home and Messages: the daily task still open (to do or to claim); none once claimed, which hides the ball
        server.on("", 187) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else {
                val task = rechargeTask(money, me.userId)
                if (task.get("status").asInt == 5) Reply.ok() else Reply.ok(JsonObject().apply {
                    add("taskBall", task.apply {
                        addProperty("iconUrl", "")
                        addProperty("jumpType", 0)
                        add("dspList", JsonArray().apply { add(task.text("taskDsp")); add(task.text("statusName")) })
                    })
                })
            }
        }
        // 175: the drill (crystal privilege) page: the 7 level cards, the user's level from the diamonds spent, the upgrade gifts
        server.on("", 175) { call ->
            val me = store.user(call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(drillPage(money, me.userId))
        }
        // 176: claim the upgrade gift of a reached level (id = the level), once; its diamonds reach the balance
        server.on("", 176) { call ->
            val me = store.user(call.userId())
            val level = call.part("requestParam").text("id").toIntOrNull() ?: 0
            synchronized(money) {
                when {
                    me == null -> Reply.fail(401, "请重新登录")
                    level !in 1..drillLevel(money.spent(me.userId)) -> Reply.fail(1, "未达到该等级")
                    !money.drillClaims.add("${me.userId}@$level") -> Reply.fail(1, "礼包已领取")
                    else -> { money.change(me, "diamond", DRILL_GIFT * level, "晶钻升级礼包"); Reply.ok() }
                }
            }
        }
        // 190: the levels page: rich level from the diamonds spent, charm level from the crystals received
        server.on("", 190) { call ->
            val me = store.user(call.part("userBase").text("userId").toLongOrNull() ?: call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(JsonObject().apply {
                add("richLevel", level(me, money.spent(me.userId)))
                add("charmLevel", level(me, money.received(me.userId)))
            })
        }
        // 173: the noble titles on sale (cardInfo) and the caller's title (type 1 my detail, 2 the open detail)
        server.on("", 173) { call ->
            val me = store.user(call.part("noblePrivilegeReq").text("userId").toLongOrNull() ?: call.userId())
            if (me == null) Reply.fail(401, "请重新登录") else Reply.ok(nobleDetail(money, me))
        }
        // 21: an order for a noble title (cardId = its level, payConfigId one of its month options), through Alipay (1) or WeChat Pay (2)
        server.on("", 21) { call ->
            val body = call.part("createNobleOrderRequest")
            val me = store.user(body.text("userId").toLongOrNull() ?: call.userId())
            val title = money.nobleTitles.firstOrNull { it.level.toString() == body.text("cardId") }
            val months = nobleMonths(body.text("payConfigId").toIntOrNull(), title)
            val type = body.text("channelType").toIntOrNull()
            when {
                me == null -> Reply.fail(401, "请重新登录")
                title == null || months == null -> Reply.fail(1, "贵族套餐不存在")
                type != 1 && type != 2 -> Reply.fail(1, "不支持的支付方式")
                else -> {
                    val order = money.order(me.userId, "${title.name}贵族", (title.monthPrice * months).toString()) { user ->
                        val (level, until) = money.nobles[user.userId] ?: (0 to 0L)
                        val from = if (level == title.level) maxOf(until, System.currentTimeMillis()) else System.currentTimeMillis()
                        money.nobles[user.userId] = maxOf(level, title.level) to from + months * 30 * 86_400_000L
                    }
                    Reply.ok(if (type == 1) aliPayOrder(order) else wxPayOrder(order))
                }
            }
        }
        // job 42, 30: the Alipay account withdrawals pay to (the income page's dialog and the withdraw page's bridge)
        server.on("", 30) { call ->
            val req = call.part("userAuthInfo")
            val me = store.user(req.text("userId").toLongOrNull() ?: call.userId())
            val account = req.text("payAccount").trim()
            when {
                me == null -> Reply.fail(401, "请重新登录")
                account.isEmpty() -> Reply.fail(1, "请输入支付宝账号")
                else -> { money.payAccounts[me.userId] = account; Reply.ok() }
            }
        }
        // job 44, chat 123: a user's gift wall; the regular tab ("convention") holds the chat's gift catalogue
        // (whose ids the wall's send, chat 4, takes), a suit's page (type "picture") the suit's gifts, each lit with
        // the number received; the other tabs hold none here
        server.on("chat", 123) { call ->
            val req = call.part("requestParam")
            val owner = store.user(req.text("userId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val catalogue = store.part(ChatData::class.java) { ChatData(money) }.gifts
            val received = money.giftsReceived(owner.userId)
            val page = (req.text("pageIndex").toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = (req.text("pageSize").toIntOrNull() ?: PAGE_SIZE).coerceAtLeast(1)
            val suit = SUITS.firstOrNull { req.text("type") == "picture" && it.first == req.text("typeSub") }
            val pool = when {
                req.text("typeSub") == "convention" -> catalogue
                suit != null -> catalogue.filter { it.title in suit.third }
                else -> emptyList()
            }
            Reply.ok(JsonObject().apply {
                addProperty("giftWallAllNum", pool.size)
                addProperty("giftWallLightNum", pool.count { it.title in received })
                add("userBase", owner.toJson())
                add("giftWallList", JsonArray().apply { pool.drop((page - 1) * size).take(size).forEach { add(wallGift(it, received[it.title] ?: 0)) } })
            })
        }
        // chat 127: the wall's suits (sets of gifts), each lit once every gift of it was received
        server.on("chat", 127) { call ->
            val owner = store.user(call.part("requestParam").text("userId").toLongOrNull()) ?: return@on Reply.fail(1001, "用户不存在")
            val received = money.giftsReceived(owner.userId)
            Reply.ok(JsonObject().apply {
                add("userBase", owner.toJson())
                addProperty("giftWallAllNum", SUITS.size)
                addProperty("giftWallLightNum", SUITS.count { (_, _, gifts) -> gifts.all { it in received } })
                add("giftWallTemplateList", JsonArray().apply {
                    SUITS.forEachIndexed { i, (key, title, gifts) -> add(JsonObject().apply {
                        addProperty("id", i + 1)
                        addProperty("type", "picture")
                        addProperty("typeSub", key)
                        addProperty("title", title)
                        addProperty("bgUrl", "")
                        addProperty("staticUrl", "")
                        addProperty("num", gifts.size)
                        addProperty("lightNum", gifts.count { it in received })
                        addProperty("lightState", gifts.all { it in received })
                    }) }
                })
            })
        }
        // chat 124: one gift of the wall, for its detail card
        server.on("chat", 124) { call ->
            val id = call.part("requestParam").text("giftId")
            val gift = store.part(ChatData::class.java) { ChatData(money) }.gifts.firstOrNull { it.id.toString() == id }
            if (gift == null) Reply.fail(1, "礼物不存在") else Reply.ok(JsonObject().apply { add("giftWallDetail", wallGift(gift, 0)) })
        }
        // 109: balance records; type 2 the diamonds, type 3 the crystals earned, type 1 all crystal records
        server.on("", 109) { call ->
            val query = call.part("balanceDetailQuery")
            val me = query.text("userId").toLongOrNull() ?: call.userId()
            val page = (query.text("currentPage").toIntOrNull() ?: 1).coerceAtLeast(1)
            val type = query.text("type").toIntOrNull()
            val list = JsonArray()
            money.records.filter {
                it.userId == me && when (type) {
                    2 -> it.kind == "diamond"
                    3 -> it.kind == "crystal" && it.change > 0
                    else -> it.kind == "crystal"
                }
            }.reversed().drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { r ->
                list.add(JsonObject().apply {
                    addProperty("sourceUserId", r.sourceUserId)
                    addProperty("familyId", -1)
                    addProperty("sourceDesc", r.desc)
                    addProperty("changeValue", (if (r.change > 0) "+" else "") + r.change)
                    addProperty("createTime", r.createTime)
                })
            }
            Reply.ok(JsonObject().apply {
                add("detailList", list)
                addProperty("crystal", store.user(me)?.crystals ?: 0)
            })
        }
    }

    /** A gift bag of config type 5 or 6: the pack, the diamonds [bonus] on top (worth 10 diamonds a yuan), the pay types. */
    private fun giftBagOffer(type: Int, pack: RechargePack, bonus: Long) = JsonObject().apply {
        val endOfDay = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
        addProperty("rechargeEndTime", endOfDay)
        add("rechargeConfig", JsonObject().apply {
            addProperty("id", pack.id)
            addProperty("rechargeConfigId", pack.id)
            addProperty("type", type)
            addProperty("rechargeAmount", pack.diamonds.toString())
            addProperty("rechargePrice", pack.price)
            addProperty("firstRechargeReward", bonus.toString())
        })
        add("giftBag", JsonObject().apply {
            addProperty("id", pack.id)
            addProperty("rechargeConfigId", pack.id)
            addProperty("rechargePrice", pack.price)
            addProperty("value", ((pack.diamonds + bonus) / 10).toString())
            addProperty("remark", "价值${pack.diamonds + bonus}钻石")
            addProperty("ext02", "")
            add("giftBagMembers", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "giveDiamond")
                    addProperty("firstRechargeReward", bonus.toString())
                    addProperty("value", bonus.toString())
                    addProperty("expireDay", "")
                })
            })
        })
        add("rechargeTypeList", JsonArray().apply {
            add(JsonObject().apply { addProperty("id", 1); addProperty("name", "支付宝"); addProperty("isDefault", 1) })
            add(JsonObject().apply { addProperty("id", 2); addProperty("name", "微信支付"); addProperty("isDefault", 0) })
        })
    }

    private fun rechargeInfo(money: MoneyData, me: StoredUser, requiredDiamond: String) = JsonObject().apply {
        val first = !money.hasRecharged(me.userId)
        addProperty("diamond", me.diamonds)
        addProperty("rewardDiamond", "")
        addProperty("requiredDiamond", requiredDiamond)
        addProperty("firstRecharged", !first)
        add("rechargeConfigList", JsonArray().apply {
            money.packs.forEach { p ->
                add(JsonObject().apply {
                    addProperty("id", p.id)
                    addProperty("rechargeConfigId", p.id)
                    addProperty("rechargeAmount", p.diamonds.toString())
                    addProperty("rechargePrice", p.price)
                    addProperty("firstRechargeReward", p.firstReward.toString())
                    addProperty("firstRechargeFlag", first && p.firstReward > 0)
                    addProperty("tips", if (p.firstReward > 0) "首充送${p.firstReward}钻石" else "")
                    addProperty("rewardId", "")
                })
            }
        })
        add("giftBagList", JsonArray())
        // the operator's lucky wheel (root 102-104, where a paid recharge earns a draw) as its banner, type 6
        add("appBannerList", JsonArray().apply { add(JsonObject().apply { addProperty("id", 6); addProperty("type", 6); addProperty("title", "幸运转盘") }) })
        add("userKnapsackList", JsonArray())
    }

    /** The wall's totals a profile shows too: the gifts on it and how many of them the user received. */
    fun giftWallCounts(store: ServerStore, owner: StoredUser) = JsonObject().apply {
        val money = store.part(MoneyData::class.java) { MoneyData() }
        val catalogue = store.part(ChatData::class.java) { ChatData(money) }.gifts
        val received = money.giftsReceived(owner.userId)
        addProperty("giftWallAllNum", catalogue.size)
        addProperty("giftWallLightNum", catalogue.count { it.title in received })
    }

    private fun wallGift(gift: ChatGift, received: Int) = JsonObject().apply {
        addProperty("giftId", gift.id)
        addProperty("title", gift.title)
        addProperty("diamond", gift.diamond)
        addProperty("staticImgUrl", "")
        addProperty("lightState", if (received > 0) 1 else 0)
        addProperty("lightNum", received)
        addProperty("source", "在私聊的礼物面板赠送")
    }

    private val NOBLE_MONTHS = intArrayOf(1, 3, 12)

    /** The months a price option of the title gives (option id = level*10 + 1..3), null when not the title's. */
    private fun nobleMonths(configId: Int?, title: NobleTitle?): Int? =
        if (configId == null || title == null || configId / 10 != title.level || configId % 10 !in 1..3) null else NOBLE_MONTHS[configId % 10 - 1]

    private fun nobleDetail(money: MoneyData, me: StoredUser) = JsonObject().apply {
        add("cardInfo", JsonObject().apply {
            money.nobleTitles.forEach { t ->
                add(t.key, JsonObject().apply {
                    addProperty("id", t.level)
                    addProperty("cardId", t.level.toString())
                    addProperty("cardLevel", t.level)
                    addProperty("cardName", t.name)
                    addProperty("cardType", t.key)
                    addProperty("price", t.monthPrice)
                    addProperty("tips", "开通${t.name}贵族，每月${t.monthPrice}元")
                    add("priceConfigs", JsonArray().apply {
                        NOBLE_MONTHS.forEachIndexed { i, months ->
                            add(JsonObject().apply {
                                addProperty("id", t.level * 10 + i + 1)
                                addProperty("configId", t.level * 10 + i + 1)
                                addProperty("title", "${months}个月")
                                addProperty("amount", months)
                                addProperty("price", t.monthPrice * months)
                                addProperty("srcPrice", t.monthPrice * months)
                                addProperty("discount", "")
                            })
                        }
                    })
                })
            }
        })
        addProperty("leftTrialInfo", "")
        addProperty("crystalLevel", 0)
        val held = money.nobles[me.userId]?.takeIf { it.second > System.currentTimeMillis() }
        if (held != null) add("userPrivilegeCard", JsonObject().apply {
            val t = money.nobleTitles[held.first - 1]
            addProperty("cardId", t.level.toString())
            addProperty("cardLevel", t.level)
            addProperty("cardName", t.name)
            addProperty("cardType", t.key)
            addProperty("expireTime", held.second)
            addProperty("fullVersion", true)
            addProperty("userId", me.userId)
        })
    }

    private fun level(user: StoredUser, exp: Long) = JsonObject().apply {
        val levels = MoneyData.LEVEL_EXP
        val lv = levelOf(exp)
        val top = lv == levels.size - 1
        addProperty("headImgUrl", user.headImgUrl)
        addProperty("currentExp", exp.toString())
        addProperty("level", lv.toString())
        addProperty("schedule", if (top) 1.0 else (exp - levels[lv]).toDouble() / (levels[lv + 1] - levels[lv]))
        addProperty("needExp", if (top) "0" else (levels[lv + 1] - exp).toString())
        addProperty("nextLevel", if (top) "" else (lv + 1).toString())
    }

    private fun rechargeTask(money: MoneyData, userId: Long) = JsonObject().apply {
        val today = java.time.LocalDate.now().toString()
        val done = money.rechargedOn(userId, today)
        val status = if (!done) 1 else if ("$userId@$today" in money.taskClaims) 5 else 4
        addProperty("taskId", "recharge")
        addProperty("taskName", "充值任意金额")
        addProperty("taskDsp", "今日完成一笔充值")
        addProperty("rewardName", "${TASK_REWARD}钻石")
        addProperty("rewardAmount", TASK_REWARD)
        addProperty("status", status)
        addProperty("statusName", when (status) { 1 -> "去完成"; 4 -> "领奖励"; else -> "已领取" })
        addProperty("completeNum", if (done) 1 else 0)
        addProperty("taskNum", 1)
        addProperty("subGroupId", "daily")
        addProperty("jumpUrl", "")
        addProperty("extra", "")
    }

    /** The sign-in state: seven days, those signed in this run done (5), today's open one (4) while not signed. */
    private fun signInState(money: MoneyData, userId: Long) = JsonObject().apply {
        val (days, signedToday) = money.signDays(userId, java.time.LocalDate.now())
        addProperty("signDays", days)
        addProperty("isTodaySign", signedToday)
        add("daySignTasks", JsonArray().apply {
            for (day in 1..7) add(JsonObject().apply {
                addProperty("seq", day.toString())
                addProperty("status", if (day <= days) 5 else if (!signedToday && day == days + 1) 4 else 0)
                addProperty("taskName", "第${day}天")
                addProperty("taskIcon", "")
                addProperty("userNote", "${MoneyData.signReward(day)}钻石")
                addProperty("rewardName", "${MoneyData.signReward(day)}钻石")
                addProperty("rewardAmount", MoneyData.signReward(day).toString())
            })
        })
        add("rewardList", JsonArray())
    }

    /** Alipay's app-pay order string: its biz_content carries out_trade_no, URL-encoded as Alipay sends it. */
    private fun aliPayOrder(order: RechargeOrder) = JsonObject().apply {
        val biz = JsonObject().apply {
            addProperty("out_trade_no", order.outTradeNo)
            addProperty("subject", order.subject)
            addProperty("total_amount", order.price)
        }.toString()
        addProperty("orderInfo", "biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&method=alipay.trade.app.pay&charset=utf-8")
        addProperty("userReport", false)
    }

    private fun wxPayOrder(order: RechargeOrder) = JsonObject().apply {
        add("orderInfo", JsonObject().apply {
            addProperty("outTradeNo", order.outTradeNo)
            addProperty("prepayId", "wx" + order.outTradeNo)
            addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""))
            addProperty("timeStamp", (System.currentTimeMillis() / 1000).toString())
            addProperty("package", "Sign=WXPay")
        })
        addProperty("userReport", false)
    }

    /** The outTradeNo an Alipay order string carries (what the payment's notice names). */
    fun outTradeNoOf(orderInfo: String): String =
        Regex("out_trade_no%22%3A%22(.*?)%22").find(orderInfo)?.groupValues?.get(1) ?: ""

    internal fun JsonObject.text(key: String): String {
        val v = get(key) ?: return ""
        return if (v.isJsonPrimitive) v.asString else ""
    }
}
