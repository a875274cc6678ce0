/*
 * Shows one recruitment offer in a centered popup and lets the user accept it. The caller must set
 * familyRecruitItem before the popup is created, because onCreate fills the views from it only
 * once; if it is null, the views keep their layout defaults and the join button does nothing.
 * Joining first checks expiry locally, then sends the accept request. Only on a zero result code
 * does it fetch the user's family, open the family page with the offer's familyId, toast the
 * reward and close the popup.
 */
package com.zy.gamapp.family

import android.content.Context
import android.content.Intent
import com.lxj.xpopup.core.CenterPopupView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.DialogFamilyRecruitAcceptBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.GlideKtxUtils

/**
 * 接受招人令弹窗
 */
class FamilyRecruitAcceptDialog(context: Context) : CenterPopupView(context) {
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: DialogFamilyRecruitAcceptBinding

    /**
     * Read by onCreate and by the join and fetch callbacks, so it must be set before the popup is
     * shown.
     */
    var familyRecruitItem: FamilyRecruitItem? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_recruit_accept
    }

    override fun onCreate() {
        super.onCreate()

        binding = DialogFamilyRecruitAcceptBinding.bind(popupImplView)

        familyRecruitItem?.let {
            binding.tvReward.text = "招募奖励:" + it.reward + "钻石"
            binding.tvName.text = it.family.familyName
            binding.tvNumber.text = it.family.memberNum.toString() + "人"

            // The label names the sex opposite to the logged-in user's, to match oppositeSexRatio.
            val sex = if (UserInfo.getInstance().isMan) "女" else "男"
            // "%.0f" rounds to a whole number, e.g. 37.6 becomes "38%".
            binding.tvSexRatio.text = String.format("%.0f", it.family.oppositeSexRatio) + "%" + sex

            binding.tvWelcome.text = it.content
            GlideKtxUtils.loadCornerImageFromView(
                binding.ivHead,
                it.family.coverImage,
                binding.ivHead,
                8
            )

            // The same-province ratio takes precedence. Only when it is zero or below is weekly
            // contribution shown, in thousands above 1000: 2400 gives "2k", while exactly 1000
            // falls to the else branch and shows the full value.
            if (it.family.sameProvinceRatio > 0) {
                binding.tvAreaRatio.text =
                    String.format("%.0f", it.family.sameProvinceRatio) + "%" + it.family.sameProvince
            } else {
                if (it.family.weekExp > 1000) {
                    binding.tvAreaRatio.text =
                        String.format("%.0f", it.family.weekExp / 1000.0f) + "k"
                } else {
                    binding.tvAreaRatio.text = "周贡献值·${it.family.weekExp}"
                }
            }
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.btnJoin.setOnClickListener {
            familyRecruitItem?.let {

                // endTime is compared with System.currentTimeMillis, so it is epoch milliseconds;
                // an expired offer never reaches the server.
                if (it.endTime < System.currentTimeMillis()) {
                    ToastUtil.toastShortMessage("招募已失效")
                } else
                    FamilyViewModel().acceptFamilyRecruit(it.id.toInt(),
                        object : GamResponseObserver<Empty>() {
                            override fun onSuccessful(response: GamResponse<Empty>) {
                                // On a nonzero result code the server's message is toasted and the
                                // popup stays open.
                                if (response.resultCode == 0) {
                                    fetchMyFamily()
                                } else {
                                    ToastUtil.toastShortMessage(response.resultInfo)
                                }
                            }
                        })
            }
        }

    }

    private fun fetchMyFamily() {
        FamilyViewModel().fetchMyFamily(object : GamResponseObserver<MyFamilyWrap>(this) {

            override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                // If this fetch fails after a successful accept, only the message is shown and the
                // popup stays open.
                if (response.resultCode != 0) {
                    ToastUtil.toastShortMessage(response.resultInfo)
                    return
                }
                val intent = Intent(context, FamilyDataActivity::class.java)
                // The family id goes under the "extraCommon" key; a null item puts a null extra.
                intent.putExtra("extraCommon", familyRecruitItem?.familyId)
                context.startActivity(intent)

                ToastUtil.toastShortMessage("接受招募，获得${familyRecruitItem?.reward}钻石奖励")
                // The popup is dismissed only after the activity has been started and the reward
                // toasted.
                dismiss()
            }
        })
    }
}
