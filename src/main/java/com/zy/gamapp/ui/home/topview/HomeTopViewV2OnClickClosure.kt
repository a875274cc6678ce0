/*
 * Handles a tap on one home top entry: by key it starts matching, opens the entry's link with the
 * current user's id appended, or opens the link unchanged, using the view's context. It then
 * reports the click event from the given item bean when the bean and its event name are non-null.
 */
package com.zy.gamapp.ui.home.topview

import android.view.View
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.FateMatchManager
import com.zy.gamapp.model.HomeItemBean
import com.zy.gamapp.model.HomeTop
import com.zy.gamapp.utils.PointReporter
import kotlin.jvm.internal.Lambda

internal class HomeTopViewV2OnClickClosure(val homeTop: HomeTop, val topView: HomeTopViewV2, val itemBean: HomeItemBean?) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val adUrl = homeTop.jumpUrl
        val adJumpType =homeTop.jumpType
        val key =homeTop.key
        if(key=="video_match"){
            FateMatchManager.getInstance().startFateMatch(topView.context)

        }else if(key=="customer"){
            Router.appJump(topView.context,adJumpType, adUrl + UserInfo.getInstance().userId)
        }else{
            Router.appJump(topView.context,adJumpType, adUrl)
        }
        itemBean?.clickEventName?.let {
            PointReporter.recordSimpleResultEvent(it)
        }
    }
}
