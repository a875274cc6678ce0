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

    val requiredDiamond: Int
        get() = requireDiamond

    fun updateDiamond(diamond: Int) {
        requireDiamond = diamond
    }

    companion object {
        @JvmField
        val instance = RechargeConfig()

        @JvmField
        val INSTANCE = instance

        @JvmStatic
        fun setRequiredDiamond(diamond: Int) = instance.updateDiamond(diamond)

        @JvmStatic
        fun updateRequiredDiamond(diamond: Int) = instance.updateDiamond(diamond)

        /** 充值入口显示的所需钻石数 */
        @JvmStatic
        fun rechargeEntry(): Int = instance.requireDiamond

        @JvmStatic
        fun getSpecialDiamondConfig(): Int = instance.requireDiamond
    }
}
