/*
 * Bottom popup with mute, camera, settings and close actions for a link session. On creation it
 * reads the mic and camera flags from preferences scoped to the current user id, draws the
 * matching icons, and wires the four buttons. Each toggle flips its field, redraws its icon,
 * writes the new value back under the same key and reports it through linkingClickCallBack before
 * dismissing. Settings and close only forward to a callback and dismiss.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.tencent.qcloud.tuicore.TUILogin
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLinkActionBinding

class LinkActionDialog(context: Context) : BaseBottomPopWindow<DialogLinkActionBinding, String>(context) {

    override fun getImplLayoutId() = R.layout.dialog_link_action
    var openCamera:Boolean = false

    var openMic:Boolean = true

    var linkingClickCallBack: CameraLinkListener?=null

    private fun onMuteClick(view: View){
       // The mute toggle is refused with a short toast while the per-user anchor-status flag is
       // true, and the state, icon and stored value then stay unchanged.
       if (SPUtils.getInstance(TUILogin.getUserId()).getBoolean("sp_live_link_mic_anchor_status")){
           ToastUtil.toastShortMessage("无权限取消静音，请联系主播")
       }else{
           openMic = !openMic
           updateMuteIcon(openMic)
           SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_mic_status", openMic)
           linkingClickCallBack?.onCheckedChanged(openMic)
           dismiss()
       }
    }

    private fun onSettingClick(view: View){
        linkingClickCallBack?.onConfirm()
        dismiss()
    }

    private fun onCloseClick(view: View){
        // Close reports through the base clickCallBack with an empty string, not through
        // linkingClickCallBack.
        clickCallBack?.confirm("")
        dismiss()
    }

    fun updateMuteIcon(enabled: Boolean){
        // Also stores the flag, so callers can push an outside state in and the next toggle starts
        // from it.
        this.openMic = enabled
        dataBinding.tvMute.setCompoundDrawablesWithIntrinsicBounds(0,  if(openMic)R.drawable.zentetec_link_mute_on else R.drawable.zentetec_link_mute_off,0,0)
    }

    fun updateCameraIcon(enabled: Boolean){
        this.openCamera = enabled
        dataBinding.tvCamera.setCompoundDrawablesWithIntrinsicBounds(0, if(enabled)R.drawable.zentetec_link_video_open else R.drawable.zentetec_link_video_close, 0, 0)
    }

    private fun onCameraClick(view: View){
        openCamera = !openCamera
        updateCameraIcon(openCamera)
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_camera_status", openCamera)
        linkingClickCallBack?.linkCamera(openCamera)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        dataBinding.tvClose.setOnClickListener(::onCloseClick)
        dataBinding.tvCamera.setOnClickListener(::onCameraClick)
        dataBinding.tvMute.setOnClickListener (::onMuteClick)
        dataBinding.tvSetting.setOnClickListener(::onSettingClick)

        // These reads replace the field initializers, and a key never written yields false, so a
        // first open shows both mic and camera off.
        openMic = SPUtils.getInstance(TUILogin.getUserId()).getBoolean("sp_live_link_mic_status")
        openCamera = SPUtils.getInstance(TUILogin.getUserId()).getBoolean("sp_live_link_camera_status")

        updateMuteIcon(openMic)
        updateCameraIcon(openCamera)
    }


}
