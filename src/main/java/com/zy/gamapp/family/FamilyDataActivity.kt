package com.zy.gamapp.family

import actions.ConfirmAction
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.bindFamilyLevelLabel
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.ActivityFamilyDataBinding
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.utils.ImageLoader2
import family.state.FamilyCache

/**
 * A family's page ("extraCommon": the family id; without it, the own family): a collapsing header
 * with cover, name, number and members, the level and activity card with the family's reward
 * boxes, declaration and notice. Members enter its group chat (and its settings from the header's
 * more button); everyone else applies to join, also from a box's details.
 */
class FamilyDataActivity : BaseMvvmActivity<ActivityFamilyDataBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    var familyId = 0

    /** A member's page holds the notice page (DataFragment) before the moments; a visitor's only the moments. */
    var isShowNotice = false

    private var pageAdapter: FamilyPageAdapter? = null

    /** The family shown, once its answer arrived. */
    var family: Family? = null

    private var mine = false

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.collapsing.setOnScrimsListener(FamilyDataActivityInitViewClosure7(binding.toolbar, this))
        binding.more.setOnSingleClickListener { FamilySettingActivity.start(this) }
    }

    override fun initData() {
        familyId = intent.getIntExtra("extraCommon", 0)
        if (familyId == 0 && FamilyCache.hasFamily()) {
            familyId = FamilyCache.familyWrap!!.family.id
        }
        if (familyId == 0) {
            binding.stateLayout.showEmpty("暂无家族")
            return
        }
        binding.stateLayout.showLoading()
        viewModel.fetchFamilyById(familyId, object : GamResponseObserver<FamilyWrap>(this) {
            override fun onSuccessful(response: GamResponse<FamilyWrap>) {
                val wrap = response.data
                if (wrap?.family == null) {
                    binding.stateLayout.showError(response.resultInfo ?: "家族不存在")
                } else {
                    bindFamily(wrap)
                    binding.stateLayout.showContent()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.stateLayout.showError(msg)
            }
        })
    }

    private fun bindFamily(wrap: FamilyWrap) {
        val family = wrap.family
        this.family = family
        ImageLoader2.loadImage(this, binding.cover, family.coverImage)
        binding.familyName.text = family.familyName
        binding.familyNo.text = "家族ID：${family.familyNo}"
        binding.memberNum.text = "${family.memberNum}人"
        binding.declaration.text = family.declaration
        binding.notice.text = family.notice
        bindPages(family)
        FamilyDataBannerAdapter(this).onBindView(family, wrap.familyBox)
        mine = FamilyCache.hasFamily() && FamilyCache.familyWrap!!.family.id == family.id
        binding.more.visibility = if (mine) View.VISIBLE else View.GONE
        binding.actionBtn.visibility = View.VISIBLE
        if (mine) {
            binding.actionBtn.text = "进入群聊"
            binding.actionBtn.setOnSingleClickListener { join(family) }
        } else {
            binding.actionBtn.text = if (family.apply && !family.applyInvalid) "已申请" else "申请加入"
            binding.actionBtn.setOnSingleClickListener { clickApply() }
        }
    }

    /** The pages under the card: the notice (members) and the members' moments. */
    private fun bindPages(family: Family) {
        if (pageAdapter == null) {
            isShowNotice = FamilyCache.hasFamily() && FamilyCache.familyWrap!!.family.id == family.id
            binding.noticeTitle.visibility = if (isShowNotice) View.GONE else View.VISIBLE
            binding.notice.visibility = binding.noticeTitle.visibility
            val adapter = FamilyPageAdapter(this)
            pageAdapter = adapter
            binding.pager.adapter = adapter
            TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                tab.text = if (isShowNotice && position == 0) "公告" else "动态"
            }.attach()
        }
        pageAdapter!!.setup(family)
    }

    /** The page scrolls only once the moments page has something to show. */
    fun canScroll(enabled: Boolean) = binding.scroll.setScrollingEnabled(enabled)

    /** Into the family's group chat. */
    fun join(family: Family) {
        ChatActivity.openChat(this, 2, family.groupId, family.familyName, family.coverImage)
    }

    /**
     * Applies to join the family shown: a family that lets one in directly opens its chat once the
     * own family is fetched again; otherwise the application waits for a manager.
     */
    fun clickApply() {
        val family = family ?: return
        viewModel.applyJoin(family.id, "", 0, object : GamResponseObserver<JoinWays>(this) {
            override fun onSuccessful(response: GamResponse<JoinWays>) {
                when {
                    response.resultCode == 0 && response.data?.isDirectjoin == 0 -> {
                        ToastUtils.showShort("已发出申请，请耐心等待")
                        binding.actionBtn.text = "已申请"
                    }
                    response.resultCode == 0 -> viewModel.fetchMyFamilyFromServer(FamilyDataActivityClickApplyOnSuccessfulClosure2x1(this@FamilyDataActivity, family))
                    response.resultCode == 2001 -> showDialog(response.resultInfo ?: "", "知道了", FamilyDataActivityClickApplyOnSuccessfulClosure2x2)
                    !response.resultInfo.isNullOrBlank() -> ToastUtils.showShort(response.resultInfo)
                }
            }
        })
    }

    /** What a reward box holds and who may open it; a visitor can apply from here. */
    fun showAlertDialog(item: FamilyBoxItem) {
        val dialog = BusinessDialog(this)
        dialog.content = "家族活跃度达到${item.familyActiveNum}时开启，个人活跃度达到${item.userActiveNum}且入族满${item.userJoinHours}小时的成员可领取${item.name}（${item.rewardNum}钻石）"
        if (mine) {
            dialog.btnText = "知道了"
            dialog.block = FamilyDataActivityBindDataOnOpenClosure1x1(dialog)
        } else {
            dialog.btnText = "申请加入"
            dialog.block = FamilyDataActivityShowAlertDialogClosure(dialog, this)
        }
        dialog.show()
    }

    private fun showDialog(content: String, btnText: String, block: () -> Unit) {
        val dialog = BusinessDialog(this)
        dialog.content = content
        dialog.btnText = btnText
        dialog.block = block
        dialog.show()
    }

    /** Binds the level card (how to upgrade) and the reward boxes of the family's activity. */
    inner class FamilyDataBannerAdapter(private val activity: FamilyDataActivity) {
        fun onBindView(family: Family, box: FamilyBox?) {
            family.bindFamilyLevelLabel(binding.level.container)
            binding.upgrade.setOnSingleClickListener { FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure2(activity)(binding.upgrade) }
            binding.upgradeArrow.setOnSingleClickListener { FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure3(activity)(binding.upgradeArrow) }
            binding.activeNum.text = if (box == null) "" else "活跃度 ${box.familyActiveNum}/${box.nextActiveNum}"
            binding.boxes.removeAllViews()
            val list = box?.boxList ?: return
            val clicks = listOf(
                FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure4(activity, list) to FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure5(activity, list),
                FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure6(activity, list) to FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure7(activity, list),
                FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure8(activity, list) to FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure9(activity, list),
                FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure10(activity, list) to FamilyDataActivityFamilyDataBannerAdapterOnBindViewClosure11(activity, list),
            )
            list.take(clicks.size).forEachIndexed { i, item ->
                val view = LayoutInflater.from(activity).inflate(R.layout.item_family_box, binding.boxes, false)
                val img = view.findViewById<ImageView>(R.id.box_img)
                ImageLoader2.loadImage(activity, img, item.imgUrl)
                img.alpha = if (item.rewardState == 0) 0.4f else 1f
                img.setOnSingleClickListener { clicks[i].first(img) }
                view.findViewById<TextView>(R.id.box_name).apply {
                    text = item.name
                    setOnSingleClickListener { clicks[i].second(this) }
                }
                binding.boxes.addView(view)
            }
        }
    }

    companion object {
        /** Runs a confirm popup's block (FamilyDataConfirmListener) */
        @JvmStatic
        fun runConfirmAction(action: ConfirmAction) = action.run()

        /** Opens the own family's page */
        @JvmStatic
        fun start(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, FamilyDataActivity::class.java))
        }
    }
}
