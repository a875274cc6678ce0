/*
 * Reacts to the outcome of a PermissionUtils2 permission request. On success it posts an event and
 * opens the location chooser from the held fragment. On refusal it bumps a per-user counter. On a
 * permanent denial it opens the app's system settings page.
 */
package com.zy.gamapp.family

import android.content.Intent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zentetec.map.choose.LocationChooseActivity
import com.zy.gamapp.utils.PermissionUtils2
import eventbus.EventBusHelper

class RouterChooseLocationClosure(
    private val fragment: Fragment
) : PermissionUtils2.FullPermissionCallback {
    override fun onExplainResult(deniedList: List<String>) { }

    override fun onRequestFail() {
        // Counts how often the user refused the location permission
        var num = SPUtils.getInstance(UserInfo.getInstance().userId).getInt("sp_refuse_click_num", 0)
        // The count is stored under the current user's id, so each account keeps its own tally,
        // starting from 0.
        SPUtils.getInstance(UserInfo.getInstance().userId).put("sp_refuse_click_num", ++num)
    }

    override fun onRequestSuccess() {
        EventBusHelper.getInstance().post(MessageEvent(64))
        val top = ActivityUtils.getTopActivity()
        // With no top activity no Intent can be built, so nothing opens, though the event above is
        // already posted.
        if (top != null) {
            val intent = Intent(top, LocationChooseActivity::class.java)
                .putExtra("is_select_mode", false)
            fragment.startActivityForResult(intent, 135)
        }
    }

    override fun onForwardToSettings(deniedList: List<String>) {
        AppUtils.launchAppDetailsSettings()
    }

}
