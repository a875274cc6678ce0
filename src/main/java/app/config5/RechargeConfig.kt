package app.config5

/**
 * 充值相关的状态：付费操作因钻石不足被拒（resultCode 9）时接口带回的所需钻石数，
 * 之后打开的充值弹窗据此显示；H5 页面选中的充值档位也记在这里。
 */
class RechargeConfig private constructor() {

    /** 上一次被拒的付费操作所需的钻石数 */
    @Volatile
    var requireDiamond: Int = 0
        private set

    /** H5 选中的充值档位 id */
    @Volatile
    var rechargeId: Int = 0

    /** 最近打开的充值弹窗的场景（CHAT、LIVE、FAMILY ...），随充值下单上报 */
    @Volatile
    var payScene: String = "OTHER"

    val requiredDiamond: Int
        get() = requireDiamond

    /** The diamonds a recharge sheet opened from a refusal recommends: what the refused action needed. */
    val recommendedDiamond: Int
        get() = requireDiamond

    /** The scene the recharge sheet opened after a refused gift send reports (see [giftScene]). */
    val source: String
        get() = giftScene()

    /** The diamonds that sheet asks for: what the refused send needed. */
    val type: Int
        get() = requireDiamond

    /** The scene and the diamonds of a recharge dialog opened from a banner of the messages tab. */
    val rechargeType: String
        get() = payScene

    val rechargeFrom: Int
        get() = requireDiamond

    val current: Int
        get() = requireDiamond

    fun updateDiamond(diamond: Int) {
        requireDiamond = diamond
    }

    /**
     * Keeps what a refused paid send (IM error 120006 / 10101) says it needed: the first number in
     * [errMsg] becomes the required diamonds the next recharge sheet shows; a message without one
     * leaves the amount as it is.
     */
    fun recordError(errMsg: String?) {
        Regex("\\d+").find(errMsg ?: "")?.value?.toIntOrNull()?.let { updateDiamond(it) }
    }

    /** The scene a recharge order reports: that of the recharge sheet it was placed from */
    object PaySource {
        @JvmStatic
        val scene: String
            get() = instance.payScene
    }

    /** The scene a recharge order from a gift-bag dialog reports */
    object Scene {
        @JvmStatic
        val scene: String
            get() = instance.payScene
    }

    companion object {
        @JvmField
        val instance = RechargeConfig()

        /** The scene a recharge order reports */
        val scene: String
            get() = instance.payScene

        @JvmField
        val INSTANCE = instance

        @JvmField
        val Default = instance

        @JvmStatic
        fun setRequiredDiamond(diamond: Int) = instance.updateDiamond(diamond)

        @JvmStatic
        fun updateRequiredDiamond(diamond: Int) = instance.updateDiamond(diamond)

        /** 充值入口显示的所需钻石数 */
        @JvmStatic
        fun rechargeEntry(): Int = instance.requireDiamond

        @JvmStatic
        fun getSpecialDiamondConfig(): Int = instance.requireDiamond

        /** The diamonds the recharge dialog opened after a refused gift asks for. */
        @JvmStatic
        fun rechargeScene(): Int = instance.requireDiamond

        /** The diamonds the recharge sheet opened from a refused greeting asks for. */
        val rechargeType: Int
            get() = instance.requireDiamond

        /** The scene whose gifts the gift wall shows: gifts sent in private chat. */
        @JvmStatic
        fun giftScene(): String = "CHAT"
    }
}
