package config

import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.network.ApiConfig

/**
 * 应用级配置：服务器地址、H5 加解密密钥、IM 应用 id、闪屏与登录状态
 */
object AppConfigHelper {
    /** IM 应用 id，与通话参数里上报的 sdkAppId 相同 */
    private const val SDK_APP_ID = 1400430558

    /** H5 页面读取的服务器地址，与网络层同一设置 */
    @JvmField
    var appHost: String = ApiConfig.readSetting()

    /** H5 加解密密钥，取自系统属性 gamapp.secretKey */
    @JvmField
    var secretKey: String = System.getProperty("gamapp.secretKey", "")

    /** 闪屏已展示过（进入登录页时置位） */
    @JvmField
    var splashShown = false

    /** 运营商一键登录可用时置位；不可用时走手机号验证码登录 */
    @JvmField
    var quickLoginEnabled = false

    /** 本地保存了登录 token 即视为已登录 */
    val isLoggedIn: Boolean
        get() = !UserInfo.getInstance().token.isNullOrEmpty()

    @JvmStatic
    fun getSdkAppId(): Int = SDK_APP_ID
}
