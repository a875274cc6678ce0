package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.state.RoomState
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.TalkLiveRoomActivity
import com.zy.gamapp.ui.voiceroom.VoicePartyOverActivity
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

/**
 * The voice party room that TalkLiveRoomActivity hosts. Its arguments name the room, the party, whether
 * the user is the anchor and where the user came from; on start it enters the room through the room
 * engine. Leaving goes through showExitDialog: an audience member exits the room, the anchor ends the
 * party and sees its summary.
 */
class BaseRoomLiveFragment : Fragment() {

    val voiceRoomManager = VoiceRoomManager()
    val viewModel: VoicePartyViewModel by activityViewModels()
    val handler = Handler(Looper.getMainLooper())

    @get:JvmName("roomIdValue")
    var roomId: String = ""
    var partyId: Long = 0
    var isAnchor = false
    var from = 0
    var shareUser: String? = null

    fun getRoomId(): String = roomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        roomId = args.getString(TalkLiveRoomActivity.ROOM_ID_KEY) ?: ""
        partyId = args.getLong(TalkLiveRoomActivity.PARTY_ID_KEY, 0L)
        isAnchor = args.getBoolean(TalkLiveRoomActivity.ROOM_ANCHOR_KEY, false)
        from = args.getInt(TalkLiveRoomActivity.FROM_KEY, 0)
        shareUser = args.getString(TalkLiveRoomActivity.SHARE_USER_KEY)
        voiceRoomManager.roomState.partyId = partyId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterRoom()
    }

    /** Enters the room; when that fails the user is told why and the room screen closes */
    fun enterRoom() {
        voiceRoomManager.createVoiceRoom(roomId, "") { code, message ->
            if (code != CommonDefine.Error.SUCCESS.value) {
                ToastUtil.toastShortMessage(message)
                activity?.finish()
            }
        }
    }

    /** Asks before leaving: the anchor ends the party, anyone else only leaves the room */
    fun showExitDialog() {
        val context = context ?: return
        val dialog = BaseXpopup(context)
        dialog.setTitle("温馨提示")
        dialog.setContent(if (isAnchor) "确定要结束派对吗？" else "确定要退出房间吗？")
        dialog.setConfirmText(if (isAnchor) "结束派对" else "退出")
        dialog.setCancelText("取消")
        dialog.setOnBtnClickListener(object : BaseXpopup.ButtonClickListener {
            override fun onConfirm() {
                if (isAnchor) endParty() else exitRoom()
            }
        })
        XPopup.Builder(context).asCustom(dialog).show()
    }

    private fun exitRoom() {
        voiceRoomManager.voiceRoom.exitRoom(object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                voiceRoomManager.roomState.liveStatus.postValue(RoomState.LiveStatus.NONE)
                activity?.finish()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                ToastUtil.toastShortMessage(message)
                activity?.finish()
            }
        })
    }

    private fun endParty() {
        val anchorId = UserInfo.getInstance().userId
        viewModel.endParty(partyId, roomId, anchorId, object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                super.onSuccessful(response)
                if (response.resultCode != 0) return
                voiceRoomManager.roomState.liveStatus.postValue(RoomState.LiveStatus.DASHBOARD)
                val info = response.data
                val context = context
                if (info != null && context != null) {
                    VoicePartyOverActivity.startWithInfo(context, info)
                }
                exitRoom()
            }
        })
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /** Log tag of the room's callbacks */
        const val TAG = "BaseRoomLiveFragment"
    }
}
