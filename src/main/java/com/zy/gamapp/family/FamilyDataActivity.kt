package com.zy.gamapp.family

import actions.ConfirmAction
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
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
 * A family's page ("extraCommon": the family id; without it, the own family): cover, name, level,
 * number, members, declaration and notice. Members of the family enter its group chat from here,
 * everyone else applies to join.
 */
class FamilyDataActivity : BaseMvvmActivity<ActivityFamilyDataBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    private var familyId = 0

    override fun initView() {
        binding.toolBar.toolbarBackAll.setOnSingleClickListener { onBackPressed() }
        binding.toolBar.toolbarTitle.text = "家族资料"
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
                val family = response.data?.family
                if (family == null) {
                    binding.stateLayout.showError(response.resultInfo ?: "家族不存在")
                } else {
                    bindFamily(family)
                    binding.stateLayout.showContent()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.stateLayout.showError(msg)
            }
        })
    }

    private fun bindFamily(family: Family) {
        ImageLoader2.loadImage(this, binding.cover, family.coverImage)
        binding.familyName.text = family.familyName
        binding.familyNo.text = "家族ID：${family.familyNo}"
        binding.memberNum.text = "${family.memberNum}人"
        binding.declaration.text = family.declaration
        binding.notice.text = family.notice
        family.bindFamilyLevelLabel(binding.level.container)
        val mine = FamilyCache.hasFamily() && FamilyCache.familyWrap!!.family.id == family.id
        binding.actionBtn.visibility = View.VISIBLE
        if (mine) {
            binding.toolBar.toolBarRightTitle.visibility = View.VISIBLE
            binding.toolBar.toolBarRightTitle.text = "设置"
            binding.toolBar.toolBarRightTitle.setOnSingleClickListener { FamilySettingActivity.start(this) }
            binding.actionBtn.text = "进入群聊"
            binding.actionBtn.setOnSingleClickListener {
                ChatActivity.openChat(this, 2, family.groupId, family.familyName, family.coverImage)
            }
        } else {
            binding.actionBtn.text = if (family.apply && !family.applyInvalid) "已申请" else "申请加入"
            binding.actionBtn.setOnSingleClickListener {
                BridgeHelper.applyFamily(viewModel, "", family.id.toString(), 0, this)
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
