/*
 * Shows the details of one gift in a dialog opened from chat and lets the logged-in user send that
 * gift. initView reads the arguments written by newInstance and sets up a debounced send button.
 * It then observes the view model's sendResult and giftDetail and calls loadGiftDetail last, so
 * the detail observer fills the image, title, diamond value and source. The button label and the
 * send target both come from comparing toUserId and sendUserId with the logged-in user id.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.faceunity.nama.dialog.BaseDialogFragment
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.DialogGiftDetailInChatBinding
import com.zy.gamapp.dialogs.DeleteDialog
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.GiftWallDetailResponse
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.unwrapFragmentProvider
import app.config5.RechargeConfig
import numbers.parseIntOrDefault

/**
 * 聊天页 礼物详情弹窗
 */
class GiftDetailInChatDialogFragment : BaseDialogFragment<DialogGiftDetailInChatBinding>() {

    /**
     * Filled from the arguments Bundle in initView; these defaults match the fallbacks used there
     * when an argument or the whole Bundle is absent.
     */
    private var giftId = 0
    private var sendUserId = "0"
    private var isFamily = false
    private var familyId = ""
    private var toUserId = "0"
    private var scene = ""

    /**
     * Created on first access, which happens inside initView when the send button and the
     * observers are wired up.
     */
    val viewModel: GiftWallViewModel by lazy {
        unwrapFragmentProvider(lazy { ViewModelProvider(this) }).get(GiftWallViewModel::class.java)
    }

    override fun createDialogView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // The binding is stored in the inherited myBinding field before its root is returned as
        // the dialog's view.
        myBinding = DialogGiftDetailInChatBinding.inflate(inflater, container, false)
        return myBinding.root
    }

    override fun initView(view: View) {
        // A missing Bundle gives the defaults; ids that newInstance stored as null fall back to
        // "0" here.
        giftId = arguments?.getInt("giftId") ?: 0
        sendUserId = arguments?.getString("sendUserId") ?: "0"
        isFamily = arguments?.getBoolean("isFamily") ?: false
        familyId = arguments?.getString("familyId") ?: ""
        toUserId = arguments?.getString("toUserId") ?: "0"
        scene = arguments?.getString("scene") ?: ""

        val ivGift: ImageView = view.findViewById(R.id.ivGift)
        val tvGiftName: TextView = view.findViewById(R.id.tvGiftName)
        val tvGiftValue: TextView = view.findViewById(R.id.tvGiftValue)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val tvButton: TextView = view.findViewById(R.id.tvButton)
        // The recipient check comes first, so if the user is both sender and recipient, the
        // recipient label wins.
        if (toUserId == UserInfo.getInstance().userId) {
            tvButton.text = "回赠礼物"
        } else if (sendUserId == UserInfo.getInstance().userId) {
            tvButton.text = "继续送礼"
        } else {
            tvButton.text = "赠送礼物"
        }

        // 点击发送礼物
        tvButton.setOnDebouncedClickListener {
            // A recipient sends back to the original sender; anyone else sends to toUserId. For
            // example, with user id "123", toUserId "123" and sendUserId "456", the target is 456.
            // Ids are converted with parseIntOrDefault, using 0 as the default.
            val targetUserId = if (toUserId == UserInfo.getInstance().userId) {
                sendUserId.parseIntOrDefault(0)
            } else {
                toUserId.parseIntOrDefault(0)
            }
            // Family gifts also carry familyId; otherwise the gift goes straight to the target
            // user.
            if (isFamily) {
                viewModel.sendFamilyGift(familyId, giftId, targetUserId)
            } else {
                viewModel.sendGift(targetUserId, giftId)
            }
        }

        // 监听发送结果
        viewModel.sendResult.observe(this) { code ->
            when (code) {
                // Codes not listed below trigger nothing, and the dialog stays open.
                0 -> {
                    dismiss()
                }

                // The nullable fragment context is passed through, along with the fixed "FAMILY"
                // argument.
                9 -> {
                    // 弹出充值弹窗
                    DialogHelper.getInstance()
                        .showRechargeDialog(context, "FAMILY", RechargeConfig.rechargeScene())
                }

                16 -> {
                    // 需要开通会员
                    showVipRequiredDialog(requireContext())
                }

                in 120210..120217 -> {
                    // The range is inclusive, so code 120212 shows a message ending in ":120212".
                    DialogHelper.getInstance().showTipMessageDialog(context, "已限额:$code")
                }

                120009 -> {
                    // 需要实名认证
                    DialogHelper.getInstance().showGeneralCertificationDialog(context)
                }
            }
        }

        // 监听礼物详情数据
        viewModel.giftDetail.observe(this) { data ->
            data.giftWallDetail?.let { detail ->
                GlideKtxUtils.loadImageFromFragment(
                    this@GiftDetailInChatDialogFragment,
                    detail.staticImgUrl ?: "",
                    ivGift
                )
                // Runs only when giftWallDetail is non-null. Null fields show as empty text, and
                // diamond is shown via toString, so 520 appears as "520".
                tvGiftName.text = detail.title ?: ""
                tvGiftValue.text = detail.diamond?.toString() ?: ""
                tvDescription.text = detail.source ?: ""
            }
        }

        // Called after both observers are attached, using the giftId and scene read above.
        viewModel.loadGiftDetail(giftId, scene)
    }

    /**
     * 提示开通会员后才能赠送VIP礼物
     */
    fun showVipRequiredDialog(context: Context) {
        // The confirm callback opens the buy-VIP dialog with an empty string argument; the cancel
        // button only uses the cancel text set here.
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(
                DeleteDialog(context).apply {
                    setContent("开通会员才能赠送VIP礼物哦")
                    setTitle("温馨提示")
                    setCancelTxt("取消")
                    setSureTxt("去开通")
                    setCallBack {
                        DialogHelper.getInstance().showBuyVipDialog(context, "")
                    }
                }
            )
            .show()
    }

    companion object {
        val TAG: String = "GiftDetailInChatDialogFragment"

        /**
         * Writes each value under the key that initView reads back; null sendUserId or toUserId is
         * stored as-is and becomes "0" there.
         */
        fun newInstance(
            giftId: Int, // 礼物id
            sendUserId: String?, // 赠送人员ID
            isFamily: Boolean, // 是否是家族礼物
            familyId: String, // 家族ID
            toUserId: String?, // 接收方人员ID
            scene: String // 场景
        ): GiftDetailInChatDialogFragment {
            val fragment = GiftDetailInChatDialogFragment()
            val args = Bundle()
            args.putInt("giftId", giftId)
            args.putString("sendUserId", sendUserId)
            args.putBoolean("isFamily", isFamily)
            args.putString("familyId", familyId)
            args.putString("toUserId", toUserId)
            args.putString("scene", scene)
            fragment.arguments = args
            return fragment
        }
    }
}
