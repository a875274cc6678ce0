/*
 * Runs after an avatar upload succeeds and passes the uploaded accessUrl to the fragment's
 * updateInfo under the "avatar" key for the current user.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import com.tencent.liteav.login.UserInfo

/**
 * 头像上传到 COS 成功后，用上传得到的 accessUrl 更新当前用户的 "avatar" 信息。
 */
internal class BaseRoomLiveFragmentToCosCosUploadSuccessClosure1x1x1(
        private val fragment: BaseRoomLiveFragment,
        private val accessUrl: String
    ) : () -> Unit {
        override fun invoke() {
            val selfUserId = UserInfo.getInstance().userId
            fragment.updateInfo("avatar", selfUserId, accessUrl)
        }
    }
