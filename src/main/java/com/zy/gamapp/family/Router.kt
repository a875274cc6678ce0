package com.zy.gamapp.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.config5.RechargeConfig
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zentetec.map.choose.LocationActivity
import com.zentetec.map.choose.model.LocationInfo
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoSoLoader
import com.zy.gamapp.business.TaskItem
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.helper.FateMatchManager
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.home.details.NewUserDetailActivity
import com.zy.gamapp.ui.voiceroom.TalkLiveRoomActivity
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import com.zy.gamapp.ui.voiceroom.floatwindow.FloatingWindowManager
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamapp.utils.PermissionUtils2
import eventbus.EventBusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * App-wide navigation: into the voice-party room (entering the party on the server first), to a
 * profile or a chat, to locations, and the server-driven jumps of tasks, ads and banners.
 */
object Router {

    private val scope: CoroutineScope = MainScope()

    /** The voice-party room is open: its screen is in the stack or minimised to the floating window. */
    fun isJoinTalkLiveRoom(): Boolean =
        ActivityUtils.isActivityExistsInStack(TalkLiveRoomActivity::class.java)
                || FloatingWindowManager.getInstance().view != null

    fun isInTalkLiveRoom(): Boolean = isJoinTalkLiveRoom()

    /** Leaves the voice-party room (a call is starting): closes its screen and floating window. */
    fun isTalkLiveRoomFinish() {
        ActivityUtils.finishActivity(TalkLiveRoomActivity::class.java)
        FloatingWindowManager.getInstance().remove()
    }

    @JvmOverloads
    fun routeToTalkLiveRoom(partyId: Long, from: Int = 0) {
        routeToTalkLiveRoom("", false, partyId, from, "")
    }

    /** Enters the party on the server, then opens the room with the answer. */
    @JvmOverloads
    fun routeToTalkLiveRoom(
        roomId: String,
        anchor: Boolean,
        partyId: Long,
        from: Int = 0,
        shareUser: String? = "",
        needExit: Boolean = true,
    ) {
        val top = ActivityUtils.getTopActivity() ?: return
        scope.launch(Dispatchers.IO) {
            RouterRouteToTalkLiveRoomInternalClosure(partyId, needExit, top, roomId, anchor, from, shareUser)
                .invoke(this)
        }
    }

    /** Same as routeToTalkLiveRoom, for screens that open the room they just created. */
    fun routeTalkLiveRoom(roomId: String, anchor: Boolean, partyId: Long, from: Int) {
        val top = ActivityUtils.getTopActivity() ?: return
        scope.launch(Dispatchers.IO) {
            RouterRouterToFragmentLiveRoomInternalClosure(partyId, top, roomId, anchor, from, null)
                .invoke(this)
        }
    }

    fun enterTalKLiveRoom(
        partyId: Long,
        roomId: String,
        anchor: Boolean,
        from: Int,
        shareUser: String?,
        data: VoiceRoomInfo,
    ) {
        val top = ActivityUtils.getTopActivity() ?: return
        enterTalKLiveRoom(top, partyId, roomId, anchor, from, shareUser, true, data)
    }

    fun enterTalKLiveRoom(
        top: Activity,
        partyId: Long,
        roomId: String,
        anchor: Boolean,
        from: Int,
        shareUser: String?,
        needExit: Boolean,
        data: VoiceRoomInfo,
    ) {
        val intent = Intent(top, TalkLiveRoomActivity::class.java)
            .putExtra(TalkLiveRoomActivity.ROOM_ID_KEY, roomId.ifEmpty { data.roomId })
            .putExtra(TalkLiveRoomActivity.PARTY_ID_KEY, partyId)
            .putExtra(TalkLiveRoomActivity.ROOM_ANCHOR_KEY, anchor)
            .putExtra(TalkLiveRoomActivity.ROOM_EXIT_KEY, needExit)
            .putExtra(TalkLiveRoomActivity.FROM_KEY, from)
            .putExtra(TalkLiveRoomActivity.SHARE_USER_KEY, shareUser)
            .putExtra(TalkLiveRoomActivity.ROOM_INFO_KEY, data)
        top.startActivity(intent)
    }

    /** Runs block once the on-demand Zego library is loaded, with a progress dialog meanwhile. */
    fun loadingSo(top: Activity, block: () -> Unit) {
        ZegoSoLoader.loadSo(RouterLoadingSoClosure(top, block))
    }

    fun jumpToUserProfile(userId: String) {
        val top = ActivityUtils.getTopActivity() ?: return
        NewUserDetailActivity.launch(top, CommonUtils.toLong(userId))
    }

    fun routeToC2CChatting(userId: String) {
        ChatActivity.openChatSimple(ActivityUtils.getTopActivity(), 1, userId, "")
    }

    fun openLocation(latitude: Double, longitude: Double, name: String?, address: String?) {
        val top = ActivityUtils.getTopActivity() ?: return
        val info = LocationInfo(latitude = latitude, longitude = longitude, name = name ?: "", address = address ?: "")
        top.startActivity(
            Intent(top, LocationActivity::class.java).putExtra(LocationActivity.EXTRA_LOCATION_INFO, info)
        )
    }

    /** Asks for location, then opens the chooser; its result comes back to fragment (code 135). */
    fun chooseLocation(fragment: Fragment) {
        DialogHelper.getInstance().showPermissionDesDialog(
            fragment.requireContext(), "位置权限说明", "用于发送您所在的位置。",
            PermissionUtils2.LOCATION_PERMISSIONS
        )
        PermissionUtils2.requestWithFullCallbackFragment(
            fragment, RouterChooseLocationClosure(fragment), *PermissionUtils2.LOCATION_PERMISSIONS
        )
    }

    fun taskItemJump(taskItem: TaskItem) {
        dailyTaskJump(taskItem.jumpType, taskItem.taskId, taskItem.jumpUrl, taskItem.extra ?: "")
    }

    /**
     * A task's jump: 1 an H5 page, 2 an app screen (or the fate match), 3 the recharge or VIP
     * dialog, 4 a home tab; any other type goes back to home with event 23. The task's extra is the
     * title of its H5 page.
     */
    @JvmOverloads
    fun dailyTaskJump(jumpType: Int, taskId: String?, jumpUrl: String?, extra: String = "") {
        val top = ActivityUtils.getTopActivity() ?: return
        val url = jumpUrl ?: ""
        when (jumpType) {
            1 -> if (url.startsWith("http")) WebUrls.openWebPage(top, url, extra, "任务列表", HashMap())
            2 -> if (taskId == "man_beginner_match_video") {
                FateMatchManager.getInstance().startFateMatch(top)
            } else if (CommonUtils.isActivityClassName(url)) {
                CommonUtils.startNewTaskActivity(top, url)
            }
            3 -> openDialogJump(top, url)
            4 -> {
                val tab = CommonUtils.toInt(url)
                if (tab != 0) EventBusHelper.getInstance().post(MessageEvent(tab))
                ActivityUtils.finishOtherActivities(HomeActivity::class.java)
            }
            else -> {
                EventBusHelper.getInstance().post(MessageEvent(23))
                ActivityUtils.finishOtherActivities(HomeActivity::class.java)
            }
        }
    }

    /** An ad of the home top view: 1 an H5 page, 2 an app screen, 3 the recharge or VIP dialog. */
    fun appJump(context: Context, jumpType: Int?, url: String?) {
        if (url.isNullOrEmpty()) return
        when (jumpType) {
            1 -> WebUrls.openWebPage(context, url, "", "home_top", HashMap())
            2 -> if (CommonUtils.isActivityClassName(url)) CommonUtils.startNewTaskActivity(context, url)
            3 -> openDialogJump(context, url)
        }
    }

    fun bannerJump(activity: Activity?, data: BannerBean) {
        val context = activity ?: return
        val url = data.redirectUrl ?: return
        when {
            url == "recharge_dialog" || url == "buy_vip_dialog" -> openDialogJump(context, url)
            url.startsWith("http") -> WebUrls.openWebPage(context, url, data.title, "banner", HashMap())
            CommonUtils.isActivityClassName(url) -> CommonUtils.startNewTaskActivity(context, url)
        }
    }

    private fun openDialogJump(context: Context, url: String) {
        when (url) {
            "recharge_dialog" -> DialogHelper.getInstance()
                .showRechargeDialog(context, "OTHER", RechargeConfig.getSpecialDiamondConfig())
            "buy_vip_dialog" -> DialogHelper.getInstance().showBuyVipDialog(context, "")
        }
    }
}
