/*
 * Bottom popup showing the current user's recruitment offer and the records of who accepted it.
 * onCreate fills the header from the logged-in UserInfo and sets up the list with
 * FamilyRecruitDetailAdapter. If familyRecruitItem was set beforehand, it then shows the offer's
 * content, status and totals and queries its accept records by id. Without the item, no request is
 * made and the list stays empty.
 */
package com.zy.gamapp.family

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.tencent.qcloud.tuicore.util.TextViewUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.DialogFamilyRecruitDetailBinding
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.loadCircleImageFromStringView

/**
 * 招人令记录
 */
class FamilyRecruitDetailDialog(context: Context) : BottomPopupView(context) {

    lateinit var binding: DialogFamilyRecruitDetailBinding

    var familyRecruitItem: FamilyRecruitItem? = null

    /**
     * Created in onCreate before initData runs, so the response callback has an adapter to fill.
     */
    private var familyRecruitDetailAdapter: FamilyRecruitDetailAdapter? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_family_recruit_detail

    override fun onCreate() {
        super.onCreate()
        binding = DialogFamilyRecruitDetailBinding.bind(popupImplView)

        val userInfo = UserInfo.getInstance()
        binding.root.loadCircleImageFromStringView(userInfo.avatar, binding.ivHead)
        binding.tvName.text = userInfo.name + "的招募令"
        TextViewUtils.setTextShader(binding.tvName, "#FFFFFF", "#F8FF91")

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.recordRcv.layoutManager = LinearLayoutManager(context)
        this.familyRecruitDetailAdapter = FamilyRecruitDetailAdapter()
        // Load-more will not trigger when the list does not fill a page; this class sets no
        // load-more listener, so only one request is made.
        this.familyRecruitDetailAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.recordRcv.adapter = this.familyRecruitDetailAdapter

        familyRecruitItem?.let {
            binding.tvContent.text = it.content
            binding.tvReward.text = it.reward.toString()

            // Only statuses 0, 1 and 2 are mapped; any other value leaves the layout's text and
            // size unchanged.
            if (it.status == 0) {
                binding.tvStatus.text = "24小时未领取部分将退回"
                binding.tvStatus.textSize = 15f
            } else if (it.status == 1) {
                binding.tvStatus.text = "完成招募"
                binding.tvStatus.textSize = 22f
            } else if (it.status == 2) {
                binding.tvStatus.text = "已失效"
                binding.tvStatus.textSize = 22f
            }

            // Totals multiply the per-acceptance reward by the counts, e.g. num 3, totalNum 10 and
            // reward 50 give "已领3/10，总共150/500钻石".
            binding.tvAcceptNum.text =
                "已领${it.num}/${it.totalNum}，总共${it.num * it.reward}/${it.totalNum * it.reward}钻石"

            initData(it.id.toInt())
        }
    }


    private fun initData(id: Int) {
        FamilyViewModel()
            .queryFamilyRecruitDetail(id, object : GamResponseObserver<FamilyRecruit>(this) {
                override fun onSuccessful(response: GamResponse<FamilyRecruit>) {

                    // On a nonzero result code the message is toasted and the list is left as it
                    // was.
                    if (response.resultCode != 0) {
                        ToastUtil.toastShortMessage(response.resultInfo)
                    } else if (response.data?.familyRecruitmentRecords.isNullOrEmpty()) {
                        familyRecruitDetailAdapter?.setList(null)
                        familyRecruitDetailAdapter?.setEmptyView(R.layout.item_list_null)
                    } else {
                        familyRecruitDetailAdapter?.setList(response.data?.familyRecruitmentRecords)
                    }
                }
            })
    }
}
