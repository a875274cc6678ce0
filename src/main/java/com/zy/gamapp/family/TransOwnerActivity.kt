/*
 * Member-list screen that hands family leadership to another member. Tapping a row's more action
 * opens a confirmation popup with the member's avatar and nickname, and confirming calls
 * doTransOwner. That method shows loading and asks the view model to transfer. On a zero result it
 * refetches the family, pushes member levels to the group chat manager, schedules the family chat
 * to open, finishes the chat screens and backs out. Failures and non-zero transfer results hide
 * loading and toast any non-blank message.
 */
package com.zy.gamapp.family

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MemberLevel
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.dialogs.TransOwnerPop
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity

class TransOwnerActivity : FamilyMemberListActivity() {


    /**
     * Loading stays visible until failure or a non-zero result. On success the
     * screen leaves instead.
     */
    private fun doTransOwner(userId: String) {
        showLoading()
        viewModel.transOwner(userId, object : GamResponseObserver<Empty>(this) {
            override fun onFailure(code: Int, msg: String) {
                // The base observer handling runs first, and only then is loading hidden and the
                // message toasted.
                super.onFailure(code, msg)
                hideLoading()
                if (!msg.isBlank()) {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                if (response.resultCode == 0) {
                    viewModel.fetchMyFamilyFromServer(object : GamResponseObserver<MyFamilyWrap>(this@TransOwnerActivity) {
                        override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                            ToastUtils.showShort("转让成功")
                            if (response.resultCode == 0) {
                                val data = response.data

                                if (data != null) {
                                    // The members are converted to MemberLevel by serialising to
                                    // JSON and parsing back, so only fields whose JSON names match
                                    // carry over; a null parse skips setMemberLevel.
                                    val activity = this@TransOwnerActivity

                                    //更新群聊界面的成员等级
                                    GsonUtils.fromJson<List<MemberLevel>>(
                                            GsonUtils.toJson(data.myFamily.members),
                                            object : TypeToken<List<MemberLevel>>() {}.type
                                    )?.let {
                                        GroupChatManagerKit.getInstance().setMemberLevel(it)
                                    }

                                    val myFamily = data.myFamily
                                    // Posted with a 300 ms delay on the main looper, so the chat
                                    // opens only after the two calls below have finished the chat
                                    // screens and backed out of this one.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        ChatActivity.openChat(activity, 2, myFamily.groupId, myFamily.familyName, myFamily.coverImage)
                                    }, 300)
                                }
                                // This also runs when data is null, and in that case no chat is
                                // opened.
                                TUIKitImpl.finishChattingActivityBackToHome()
                                onBackPressed()
                            } else {
                                // A non-zero refetch result leaves the screen without updating
                                // levels or opening the chat.
                                hideLoading()
                                onBackPressed()
                            }
                        }
                    })


                } else {
                    val resultInfo = response.resultInfo
                    // A non-zero result hides the loading indicator; a message is shown when present.
                    hideLoading()
                    if (resultInfo != null && !resultInfo.isBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }

            }

        })
    }

    override val isShowMemberMore: Boolean
        get() {
            // 不用展示更多
            return false
        }

    override fun clickMore(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the row holds any other item type.
        val item = list[position] as FamilyMemberListItem

        // Neither an outside touch nor the back key dismisses the popup.
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(
                        TransOwnerPop(this)
                                .also {
                                    it.setContent("转让家族后您将卸任并成为普通家族成员，您要转让给Ta吗？")
                                    it.setTitle("温馨提示")
                                    it.setCancelText("取消")
                                    it.setCancelButtonBackground(R.drawable.zentetec_bg_cancel_btn3)
                                    it.cancelTextColor = Color.parseColor("#333333")
                                    it.setConfirmText("确认")
                                    it.clearTitleBold()
                                    it.avatarUrl = (item.userBase.headImgUrl)
                                    // A null nickname shows as an empty subtitle.
                                    it.subTitleText = (item.userBase.nickName ?: "")
                                    it.setOnBtnClickListener {
                                        doTransOwner(item.userBase.userId.toString())
                                    }
                                }
                ).show()
    }

    override fun addClearMemberBtn() {
        // 转让族长页面不添加清理成员按钮
    }

    override fun initView() {
        super.initView()
        // This is set after super.initView(), so it replaces any title the base setup wrote.
        binding.toolBar.toolbarTitle.text = "转让族长"
    }

    companion object {
        /** The confirmed hand-over to the member picked when the popup was built (TransOwnerConfirmListener) */
        @JvmStatic
        fun confirmTransfer(activity: TransOwnerActivity, item: FamilyMemberListItem) =
            activity.doTransOwner(item.userBase.userId.toString())
    }
}
