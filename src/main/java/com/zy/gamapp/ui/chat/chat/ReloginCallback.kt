/*
 * Handles the result of an IM re-login from the chat square. On failure it restarts at the splash
 * screen with the original extras and closes the activity. On success it sets up audio/video
 * calling when the kit config allows it.
 */
package com.zy.gamapp.ui.chat.chat

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.liteav.AVCallManager
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.zy.gamapp.App
import com.zy.gamapp.ui.login.splash.SplashActivity

class ReloginCallback(val fragment: ChatSquareFragment, val bundle: Bundle?, val activity: ChatSquareActivity) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        LogUtils.e("重登录", "消息列表重新登录失败========$code$desc")
        // Re-login failed: restart from the splash screen, passing the original extras along
        val intent = Intent(activity, SplashActivity::class.java)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
        // Finishing after starting the splash screen removes the chat screen from the back stack.
        activity.finish()
    }

    override fun onSuccess() {
        if (TUIKitConfigs.getConfigs().generalConfig.isSupportAVCall) {
            // The app-wide call listener is attached before init runs.
            AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.context)
            LogUtils.e("重登录", "消息列表重新登录成功========")
            // The extras reach the fragment only when calls are supported; otherwise its arguments
            // stay unchanged.
            fragment.arguments = bundle
        }
    }
}
