/*
 * Click handler that opens a Conf's jump link as a web page from the chat square activity,
 * ignoring the click otherwise.
 */
package com.zy.gamapp.ui.chat.chat

import android.view.View

import com.tencent.qcloud.tim.uikit.modules.family.Conf
import com.zy.gamapp.network.WebUrls

import java.util.HashMap

internal class ChatSquareActivityShowTopRankClosure(private val conf: Conf, private val activity: ChatSquareActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // The "http" prefix also admits https links; any other jumpType or URL leaves the click a
        // no-op.
        if (conf.jumpType == 1 && conf.jumpUrl.startsWith("http")) {
            WebUrls.openWebPage(activity, conf.jumpUrl, "", "", HashMap())
        }
    }
}
