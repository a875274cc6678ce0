/*
 * Lists the layouts to inflate ahead of use, creating one AsyncInflateItem per screen layout, each
 * with its own string key.
 */
package com.zy.gamapp.utils.asyncLayout

import android.content.Context
import com.zy.gamapp.R

/**
 * 布局异步加载预加载
 */
object AsyncLayoutPreloader {

    /**
     * Seven items are built in the order listed, each with a null parent and a null callback.
     */
    fun preloadAsyncLayouts(context: Context) {
        // 首屏
        AsyncInflateItem("2131558498", R.layout.activity_home, null, null)

        // 主页-男士
        AsyncInflateItem("2131558908", R.layout.fragment_men_home, null, null)

        // 趣玩
        AsyncInflateItem("2131558874", R.layout.fragment_dynamic_recommend, null, null)

        // 消息
        AsyncInflateItem("2131558868", R.layout.fragment_conversation, null, null)

        // 个人
        AsyncInflateItem("2131558910", R.layout.fragment_mine, null, null)

        // 房间列表
        AsyncInflateItem("2131558897", R.layout.fragment_home_child, null, null)

        // 个人信息
        AsyncInflateItem("2131558566", R.layout.activity_user_detail, null, null)
    }
}
