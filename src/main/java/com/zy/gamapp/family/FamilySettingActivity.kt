/*
 * Builds the family settings screen from FamilyCache. initData closes the screen when no family is
 * cached, and otherwise shows rows by the user's position level; initView ties each row to a
 * screen, a dialog or a FamilyViewModel request. The editors get the family as JSON plus the
 * server's current setting for their type. Recruiting first reads the diamond balance and then
 * publishes, and do-not-disturb goes straight to the IM SDK. Quitting and dismissing go through a
 * confirm popup whose listeners call back into the companion; both end in left(), which clears the
 * cached family and returns to Home on resultCode 0.
 */
package com.zy.gamapp.family

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.databinding.ActivityFamilySettingBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import family.state.FamilyCache

/**
 * The own family's settings: its members, handing the family over (the clan elder), its name and declaration, recruiting, the group's
 * do-not-disturb switch, and leaving it: a member quits, the clan elder dismisses it.
 */
class FamilySettingActivity : BaseMvvmActivity<ActivityFamilySettingBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    /**
     * Created on first read through FamilySettingActivityFamilyClosure2, then kept for the
     * activity's life.
     */
    private val family: Family by lazy(FamilySettingActivityFamilyClosure2)

    /**
     * Read from the cache again on each access; with no cached family or position, it falls back
     * to the member level.
     */
    private val isClanElder: Boolean
        get() = Family.isClanElder(FamilyCache.familyWrap?.mine?.positionLevel ?: Family.POSITION_LEVEL_MEMBER)

    override fun initView() {
        binding.toolBar.toolbarBackAll.setOnSingleClickListener { onBackPressed() }
        binding.toolBar.toolbarTitle.text = "家族设置"
        binding.memberList.setOnSingleClickListener {
            startActivity(Intent(this, FamilyMemberListActivity::class.java))
        }
        binding.transOwner.setOnSingleClickListener {
            startActivity(Intent(this, TransOwnerActivity::class.java))
        }
        binding.name.setOnSingleClickListener { startEditor(FamilyNameModifyActivity::class.java, "NAME") }
        binding.declaration.setOnSingleClickListener { startEditor(FamilyDeclarationModifyActivity::class.java, "DECLARATION") }
        binding.cover.setOnSingleClickListener { startWithFamily(CoverImageFamilyActivity::class.java) }
        binding.blackList.setOnSingleClickListener { startWithFamily(FamilyBlackListActivity::class.java) }
        binding.recruit.setOnSingleClickListener { openRecruit() }
        // doDisturb runs only when the new state differs from the cached flag, so setting
        // isChecked to that flag in initData sends no request.
        binding.disturb.setOnCheckedChangeListener { _, checked -> if (checked != FamilyCache.recvOptFlag) doDisturb(checked) }
        // One button: the clan elder dismisses the family, everyone else quits.
        binding.quit.setOnSingleClickListener { if (isClanElder) confirmDismiss() else confirmQuit() }
    }

    override fun initData() {
        // Without a cached family there is nothing to set, so the screen closes; the return keeps
        // the lines below from reading the cache.
        if (!FamilyCache.hasFamily()) {
            finish()
            return
        }
        binding.transOwner.visibility = if (isClanElder) View.VISIBLE else View.GONE
        // the clan elder and the deputy change the cover and keep the blacklist
        val manager = (FamilyCache.familyWrap?.mine?.positionLevel ?: Family.POSITION_LEVEL_MEMBER) <= Family.POSITION_LEVEL_DEPUTY
        binding.cover.visibility = if (manager) View.VISIBLE else View.GONE
        // Name, declaration, recruit and blacklist copy the cover's visibility, so all five rows
        // follow the one manager test.
        binding.name.visibility = binding.cover.visibility
        binding.declaration.visibility = binding.cover.visibility
        binding.recruit.visibility = binding.cover.visibility
        binding.blackList.visibility = binding.cover.visibility
        binding.quit.text = if (isClanElder) "解散家族" else "退出家族"
        // Set after initView has attached the listener; because the value equals
        // FamilyCache.recvOptFlag, the listener sends nothing.
        binding.disturb.isChecked = FamilyCache.recvOptFlag
    }

    /** Opens a screen of the family's (its "extraCommon": the family as JSON). */
    private fun startWithFamily(screen: Class<*>) = startActivity(Intent(this, screen).putExtra("extraCommon", family.toJson3()))

    /** Opens the editor of one of the family's texts on its content and today's changes, as the server keeps them (live 209). */
    private fun startEditor(screen: Class<*>, type: String) = viewModel.querySettingData(object : GamResponseObserver<SettingDataWrap>(this) {
        override fun onSuccessful(response: GamResponse<SettingDataWrap>) {
            // Takes the setting whose type matches, NAME or DECLARATION; if the answer has no such
            // setting, no screen opens.
            val item = response.data?.settings?.firstOrNull { it.type == type } ?: return
            // The editor gets the family JSON in extraCommon, the setting's num in extraCommon1
            // and its content in extraCommon2.
            startActivity(Intent(this@FamilySettingActivity, screen).putExtra("extraCommon", family.toJson3())
                .putExtra("extraCommon1", item.num).putExtra("extraCommon2", item.content))
        }
    })

    /** The recruit dialog over my diamonds (the recruit list's answer carries them); publishing pays the rewards (live 265). */
    private fun openRecruit() = viewModel.queryFamilyRecruitData(1, 1, object : GamResponseObserver<FamilyRecruit>(this) {
        override fun onSuccessful(response: GamResponse<FamilyRecruit>) {
            val dialog = FamilyRecruitDialog(this@FamilySettingActivity)
            // The recruit list is asked for a single item only to read diamond; a missing value
            // shows 0.
            dialog.diamond = response.data?.diamond ?: 0
            // The dialog is passed along so a successful publish can close it.
            dialog.setListener { number, reward, slogan -> publishRecruit(dialog, number, reward, slogan) }
            XPopup.Builder(this@FamilySettingActivity).asCustom(dialog).show()
        }
    })

    private fun publishRecruit(dialog: FamilyRecruitDialog, number: Int, reward: Int, slogan: String) =
        viewModel.publishFamilyRecruit(number, reward, slogan, object : GamResponseObserver<FamilyRecruit>(this) {
            override fun onSuccessful(response: GamResponse<FamilyRecruit>) {
                // On a non-zero code the dialog stays open, and the server's text is toasted when
                // it has any.
                if (response.resultCode == 0) dialog.dismiss() else if (!response.resultInfo.isNullOrBlank()) ToastUtils.showShort(response.resultInfo)
            }
        })

    /** Receives the family group's messages without notifying (checked), or as before. */
    private fun doDisturb(checked: Boolean) {
        // Checked means receiving the group's messages without notification; unchecked means
        // normal receiving again.
        val opt = if (checked) V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE else V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE
        // The SDK's result goes to FamilySettingActivityDoDisturbClosure, which is given the
        // requested state.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(family.groupId, opt, FamilySettingActivityDoDisturbClosure(checked))
    }

    /**
     * Quit and dismiss share one popup; only the text and the listener differ.
     */
    private fun confirmQuit() = confirm("退出家族后将不再接收家族消息，确定要退出${family.familyName}吗？", FamilySettingConfirmListener(this))

    private fun confirmDismiss() = confirm("解散后家族成员将全部移出且无法恢复，确定要解散${family.familyName}吗？", FamilySettingSecondConfirmListener(this))

    private fun confirm(content: String, listener: BaseXpopup.ButtonClickListener) {
        val popup = BaseXpopup(this).apply {
            setTitle("温馨提示")
            setContent(content)
            cancelText = "取消"
            cancelBackgroundRes = R.drawable.zentetec_bg_cancel_btn3
            cancelTextColor = Color.parseColor("#333333")
            confirmText = "确认"
            clearTitleBold()
            setOnBtnClickListener(listener)
        }
        // Touching outside and Back do not close the popup, so it ends only through one of its
        // buttons.
        XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).navigationBarColor(Color.BLACK).asCustom(popup).show()
    }

    /** After leaving: the family is forgotten and the chat screens close, back to Home. */
    private fun left(tip: String) = object : GamResponseObserver<Empty>(this) {
        override fun onSuccessful(response: GamResponse<Empty>) {
            // Hidden on every answer, because the companion handlers showed loading before the
            // request.
            hideLoading()
            // A non-zero code keeps the cached family and this screen; only the server's text is
            // shown.
            if (response.resultCode != 0) {
                if (!response.resultInfo.isNullOrBlank()) ToastUtils.showShort(response.resultInfo)
                return
            }
            // FamilyCache and the stored copy forget the family before the chat screens close.
            viewModel.clearMyFamilyCache()
            ToastUtils.showShort(tip)
            TUIKitImpl.finishChattingActivityBackToHome()
        }

        override fun onFailure(code: Int, msg: String) {
            super.onFailure(code, msg)
            hideLoading()
            // A blank message shows no toast.
            if (msg.isNotBlank()) ToastUtils.showShort(msg)
        }
    }

    companion object {
        /** The member confirmed leaving (FamilySettingConfirmListener) */
        @JvmStatic
        fun handleConfirm(activity: FamilySettingActivity) {
            // Loading is shown before the request; left() hides it on success and on failure.
            activity.showLoading()
            activity.viewModel.quitFamily(activity.left("已退出家族"))
        }

        /** The clan elder confirmed dismissing the family (FamilySettingSecondConfirmListener) */
        @JvmStatic
        fun handleSecondConfirm(activity: FamilySettingActivity) {
            activity.showLoading()
            // The same flow as handleConfirm, with the dismiss request and its own tip.
            activity.viewModel.dismissFamily(activity.left("家族已解散"))
        }

        @JvmStatic
        fun start(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, FamilySettingActivity::class.java))
        }
    }
}
