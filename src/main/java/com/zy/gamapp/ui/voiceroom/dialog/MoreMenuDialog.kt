/*
 * A bottom popup menu for a voice room with two toggles: switching the room's seat mode between
 * apply-to-take and free-to-take, which only the owner sees, and turning the vehicle entrance
 * effect on or off. onCreate binds the layout, wires both buttons and refreshes their icons from
 * the current seat mode and the effectDisabled setting. The seat-mode click sends an admin request
 * through voiceRoomManager and closes the menu without waiting for the result; on success the
 * callback writes the new mode into seatState. voiceRoomManager must be assigned before the popup
 * is created.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamapp.base.setOnSingleClickListener
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogRoomMoreMenuBinding
import com.zy.gamlib.base.constant.userAppSettings

class MoreMenuDialog(context: Context) : BottomPopupView(context) {

    /**
     * Listener interface the host can register through setCallBack.
     */
    interface MoreMenuCallback {
        fun share()
        fun effectSwitch()
    }

    private var callBack: MoreMenuCallback? = null

    //语音房间管理对象
    lateinit var voiceRoomManager: VoiceRoomManager

    private lateinit var binding: DialogRoomMoreMenuBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_room_more_menu

    override fun onCreate() {
        super.onCreate()
        // If the popup was dismissed before creation finished, binding is never set.
        if (isDismiss) {
            return
        }
        binding = DialogRoomMoreMenuBinding.bind(this.popupImplView)

        binding.effectSwitch.setOnClickListener {
            onEffectSwitchClick(it)
        }

        //申请上麦
        run {
            val tv = binding.ivApply
            // Only the room owner gets the seat-mode toggle; for everyone else the view is GONE.
            tv.visibility = when (voiceRoomManager.roomManager.isOwner) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            tv.setOnSingleClickListener {
                // A current mode of APPLY_TO_TAKE turns it off; any other value, including null,
                // turns apply mode on.
                if (voiceRoomManager.seatState.seatMode.value == RoomDefine.SeatMode.APPLY_TO_TAKE) {
                    //关闭模式
                    voiceRoomManager.voiceRoom.updateRoomSeatModeByAdmin(
                        RoomDefine.SeatMode.FREE_TO_TAKE,
                        callback = object : RoomDefine.ActionCallback {
                            override fun onSuccess() {
                                ToastUtils.showShort("申请上麦模式已关闭")
                                // The local LiveData is updated only after the server accepts the
                                // change, so a failed request leaves the shown mode as it was.
                                voiceRoomManager.seatState.seatMode.postValue(RoomDefine.SeatMode.FREE_TO_TAKE)
                                updateApplyButton()
                            }

                            override fun onError(error: CommonDefine.Error, message: String) {
                                ErrorLocalized.onError(error, message)
                            }
                        })
                } else {
                    //开启模式
                    voiceRoomManager.voiceRoom.updateRoomSeatModeByAdmin(
                        RoomDefine.SeatMode.APPLY_TO_TAKE,
                        callback = object : RoomDefine.ActionCallback {
                            override fun onSuccess() {
                                ToastUtils.showShort("申请上麦模式已生效")
                                voiceRoomManager.seatState.seatMode.postValue(RoomDefine.SeatMode.APPLY_TO_TAKE)
                                updateApplyButton()
                            }

                            override fun onError(error: CommonDefine.Error, message: String) {
                                ErrorLocalized.onError(error, message)
                            }
                        })
                }
                // Runs right after the request is sent, before its result, so the button is
                // refreshed from the old mode and the menu closes immediately.
                updateApplyButton()
                dismiss()
            }
        }

        doEffectSwitch()
        updateApplyButton()
    }

    @SuppressLint("SetTextI18n")
    fun updateApplyButton() {
        // The label and icon show the action the next click will take: "close apply" while apply
        // mode is on, "apply to take seat" otherwise.
        if (voiceRoomManager.seatState.seatMode.value == RoomDefine.SeatMode.APPLY_TO_TAKE) {
            binding.ivApply.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zentetec_ic_apply_close, 0, 0)
            binding.ivApply.text = "关闭申请"
        } else {
            binding.ivApply.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.zentetec_ic_apply_open, 0, 0)
            binding.ivApply.text = "申请上麦"
        }
    }


    fun doEffectSwitch() {
        // Picks the disabled or normal icon from the persisted effectDisabled setting.
        if (userAppSettings.effectDisabled) {
            binding.effectSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zentetec_ic_live_effect_switch_btn_disable, 0, 0)
        } else {
            binding.effectSwitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zentetec_ic_live_effect_switch_btn, 0, 0)
        }
    }

    /**
     * Flips the persisted setting, announces the new state, refreshes the icon and closes the
     * menu.
     */
    private var onEffectSwitchClick = { it: View ->
        userAppSettings.effectDisabled = !userAppSettings.effectDisabled

        if (userAppSettings.effectDisabled) {
            ToastUtils.showShort("已关闭座驾动效")
        } else {
            ToastUtils.showShort("已开启座驾动效")
        }
        doEffectSwitch()
        dismiss()
    }

    /**
     * Stores the listener.
     */
    fun setCallBack(callBack: MoreMenuCallback) {
        this.callBack = callBack
    }


}
