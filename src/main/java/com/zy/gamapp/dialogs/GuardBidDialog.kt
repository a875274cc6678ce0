/*
 * Shows a centered popup offering to become or replace another user's guardian. onCreate binds the
 * layout, loads the target's avatar, and styles the action button from data. data and guardHeadUrl
 * are read only in onCreate, so they must be set before it runs. Clicks go to the callback, then
 * the dialog dismisses itself.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.CenterPopupView
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogGuardBidBinding
import com.zy.gamapp.model.responseBean.UserDetailResponse
import com.zy.gamapp.utils.ImageLoader2

class GuardBidDialog(context: Context) : CenterPopupView(context) {

    lateinit var binding: DialogGuardBidBinding
    var data: UserDetailResponse.Guardian? = null
    var guardHeadUrl: String? = null
    /**
     * Optional. If it is never set, the chat link still dismisses the dialog, and so does the
     * guard button, unless the current user is already the guardian.
     */
    private var callback: GuardBidCallback? = null

    fun setCallback(callback: GuardBidCallback) {
        this.callback = callback
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guard_bid
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogGuardBidBinding.bind(getPopupImplView())

        ImageLoader2.loadCircleBorder(
            context,
            binding.ivGuardTargetHead,
            guardHeadUrl,
            1.5f,
            Color.WHITE
        )

        // Greys out the button when the guardian on record is the logged-in user.
        if (data?.toUserId == UserInfo.getInstance().userId) {
            //自己是对方守护
            binding.tvOneClickGuard.text = "已是对方守护"
            binding.tvOneClickGuard.setBackgroundColor(Color.parseColor("#EFEFEF"))
            binding.tvOneClickGuard.setTextColor(Color.parseColor("#999999"))
        } else {
            binding.tvOneClickGuard.text = "一键取代Ta(${data?.diamond}钻石)"
            binding.tvOneClickGuard.setBackgroundColor(Color.parseColor("#FFE8EE"))
            binding.tvOneClickGuard.setTextColor(Color.parseColor("#FB517A"))
        }

        // This check runs after the one above, so with no guardian base its text replaces whatever
        // was set there.
        if (data?.toUserBase != null) {
            ImageLoader2.loadCircle(context, binding.ivGuardHead, data?.toUserBase?.headImgUrl)
            binding.ivGuardTag.setImageResource(R.mipmap.zentetec_ic_guard_cp8)
        } else {
            ImageLoader2.loadCircle(context, binding.ivGuardHead, R.mipmap.zentetec_ic_guard_cp6)
            binding.ivGuardTag.setImageResource(R.mipmap.zentetec_ic_guard_cp7)
            binding.tvOneClickGuard.text = "一键守护Ta(${data?.diamond}钻石)"
        }

        // The callback fires before dismiss().
        binding.tvUpValue.setOnSingleClickListener {
            callback?.goChat()
            dismiss()
        }
        binding.tvOneClickGuard.setOnSingleClickListener {
            // Same test as above, so the greyed button does nothing and leaves the dialog open.
            if (data?.toUserId == UserInfo.getInstance().userId) {
                return@setOnSingleClickListener
            } else {
                callback?.onGuard()
                dismiss()
            }
        }

    }


    interface GuardBidCallback {
        fun onGuard()
        fun goChat()
    }
}
