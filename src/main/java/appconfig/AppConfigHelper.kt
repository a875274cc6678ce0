package appconfig

import com.tencent.liteav.login.UserInfo

/**
 * 当前登录用户的会话信息
 */
object AppConfigHelper {
    /** 登录接口返回并保存在 UserInfo 中的 token，未登录时为空串 */
    val token: String
        get() = UserInfo.getInstance().token ?: ""
}
