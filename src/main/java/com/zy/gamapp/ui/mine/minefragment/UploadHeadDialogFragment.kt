/*
 * Dialog asking the user to set an avatar, with a placeholder image chosen by UserInfo.isMan. Its
 * upload button shows a toast while LiveConstants.isInLive is set. Otherwise it runs
 * requestPermission, which shows a storage-permission explanation, requests the legacy storage
 * permissions and, on success, opens the picker's crop flow. The show and the click are both
 * reported through PointReporter with the same eventParams map, whose source entry depends on the
 * hosting activity.
 */
package com.zy.gamapp.ui.mine.minefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.album.ImagePicker
import com.faceunity.nama.dialog.BaseDialogFragment
import com.tencent.liteav.login.UserInfo
import com.tencent.liteav.showlive.ui.common.LiveConstants
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogUploadHeadBinding
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamapp.utils.PointReporter
import me.jessyan.autosize.utils.AutoSizeUtils

class UploadHeadDialogFragment : BaseDialogFragment<DialogUploadHeadBinding>() {
    /**
     * Shared by the show and click events. initView fills its source key before recording the show
     * event, and clicks can only arrive after initView returns, so both events carry it.
     */
    val eventParams = HashMap<String, String>()

    companion object {
        fun newInstance(): UploadHeadDialogFragment {
            val args = Bundle()
            val fragment = UploadHeadDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createDialogView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        myBinding = DialogUploadHeadBinding.inflate(inflater, container, false)
        return myBinding.root
    }

    override fun initView(view: View) {
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        if (UserInfo.getInstance().isMan) {
            ivAvatar.setImageResource(R.drawable.upload_head_male)
        } else {
            ivAvatar.setImageResource(R.drawable.upload_head_female)
        }
        view.findViewById<TextView>(R.id.btnUploadAvatar).setOnClickListener {
            if (LiveConstants.isInLive) {
                ToastUtil.toastShortMessage("正在观看直播中，暂无法使用")
            } else {
                requestPermission();
            }
            // Recorded on every tap, whether the permission flow started or the live-viewing toast
            // appeared.
            PointReporter.recordResultEvent("avatarupload_popup_click", eventParams)
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        if (requireActivity() is HomeActivity) {
            eventParams["source"] = "mepage"
        } else {
            eventParams["source"] = "theirprofile"
        }
        PointReporter.recordEvent("avatarupload_popup_show", eventParams)
    }

    fun requestPermission(){
        // The explanation dialog is opened just before the request starts and names the same
        // permission list passed to requestWithFullCallback.
        DialogHelper.getInstance()
            .showPermissionDesDialog(
                context,
                "存储权限说明",
                "需要手机存储权限，以保证您能正常的从手机选取和上传合适的照片。",
                PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
            )
        PermissionUtils2.requestWithFullCallback(requireActivity(),object : PermissionUtils2.FullPermissionCallback {
            override fun onRequestSuccess() {
                openGallery()
            }

            override fun onRequestFail() {
            }

            override fun onExplainResult(deniedList: MutableList<String>) {

            }

            override fun onForwardToSettings(deniedList: MutableList<String>) {

                // Only this callback shows a further dialog; onRequestFail and onExplainResult do
                // nothing.
                DialogHelper.getInstance().showPermissionDialog(context, "存储")
            }
        }, *PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }

    private fun openGallery() {
        // Both size arguments are 200 dp, converted to pixels for the current screen by
        // AutoSizeUtils.
        ImagePicker.getInstance().cropImageWithActivity(
            requireActivity(), 1, 1,
            AutoSizeUtils.dp2px(context, 200f),
            AutoSizeUtils.dp2px(context, 200f)
        )
    }

}
