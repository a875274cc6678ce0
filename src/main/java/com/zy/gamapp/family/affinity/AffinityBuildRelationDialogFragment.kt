/*
 * A bottom dialog in which the user picks one relation type and one keepsake before an affinity
 * invite is sent to the user named in its arguments. initView wires the views and observes two
 * LiveData streams, then asks buildAffinity for the data. When the data arrives, bindTypes draws a
 * chip per type and the gift list is marked for the preset keepsake. The picks live in subType and
 * gift: chip taps set subType, and the keepsake adapter's callback sets gift. invite sends only
 * when both picks are set, and a result of 0 posts event 155 and closes the dialog.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.faceunity.nama.dialog.BaseDialogFragment
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.databinding.DialogAffinityBuildRelationBinding
import com.zy.gamapp.model.responseBean.FamilyRelationConfig
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.utils.ImageLoader2
import eventbus.EventBusHelper

/**
 * Invites a user to an affinity relation: the relation types and keepsake gifts come from the
 * server (buildAffinity); the picked type and keepsake are sent with inviteAffinity. Types the
 * server lists as disabled cannot be picked.
 */
class AffinityBuildRelationDialogFragment : BaseDialogFragment<DialogAffinityBuildRelationBinding>() {

    /**
     * Scoped to this dialog, so its LiveData and requests last only as long as the dialog.
     */
    private val viewModel: AffinityViewModel by lazy {
        ViewModelProvider(this)[AffinityViewModel::class.java]
    }

    /**
     * -1 means no type is picked yet, and invite refuses to send while it stays negative.
     */
    private var subType = -1
    private var gift: GiftListBean? = null

    private val keepsakeAdapter by lazy {
        // The tapped gift is stored as the pick and every row is redrawn through refreshKeepsakes.
        AffinityKeepsakeAdapter { gift = it; refreshKeepsakes() }
    }

    /**
     * Read from the arguments on each access; without arguments it is 0L.
     */
    private val toUserId: Long get() = arguments?.getLong(KEY_USER_ID) ?: 0L

    override fun getDialogGravity(): Int = Gravity.BOTTOM
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        myBinding = DialogAffinityBuildRelationBinding.inflate(inflater, container, false)
        return myBinding.root
    }

    override fun initView(view: View) {
        val args = arguments
        myBinding.tvTitle.text = "邀请${args?.getString(KEY_NICKNAME) ?: ""}建立亲密关系"
        ImageLoader2.loadCircle(this, myBinding.ivHead, args?.getString(KEY_HEAD) ?: "")
        myBinding.rvKeepsake.layoutManager = GridLayoutManager(context, 4)
        myBinding.rvKeepsake.adapter = keepsakeAdapter
        myBinding.ivClose.setOnDebouncedClickListener { dismiss() }
        myBinding.tvConfirm.setOnDebouncedClickListener { invite() }

        // Bound to the view lifecycle, so callbacks stop once the dialog's view is destroyed.
        viewModel.buildRelationResponseLiveData.observe(viewLifecycleOwner) {
            bindTypes(it.configList.orEmpty(), it.disableInviteList.orEmpty())
            val gifts = it.giftList.orEmpty()
            // The keepsake the dialog was opened with (KEY_GIFT_ID) starts picked.
            val giftId = arguments?.getInt(KEY_GIFT_ID) ?: 0
            // With giftId 0 every gift is cleared and nothing starts picked; with giftId 12 only
            // gifts whose id is 12 are marked, and firstOrNull takes the first of them.
            gifts.forEach { g -> g.isSelected = giftId != 0 && g.id == giftId }
            gift = gifts.firstOrNull { g -> g.isSelected }
            keepsakeAdapter.setList(gifts)
        }
        viewModel.inviteAffinityResultLiveDate.observe(viewLifecycleOwner) {
            // Any code other than 0 leaves the dialog open for another try.
            if (it == 0) {
                EventBusHelper.getDefault().post(MessageEvent(155))
                dismiss()
            }
        }
        viewModel.buildAffinity(toUserId)
    }

    /**
     * Clears and rebuilds the whole chip row on each call; a chip tap sets subType and calls this
     * again, so the highlight moves to the tapped type.
     */
    private fun bindTypes(configs: List<FamilyRelationConfig>, disabled: List<Int>) {
        val container = myBinding.relationContainer
        container.removeAllViews()
        configs.forEach { config ->
            val type = config.subType ?: return@forEach
            val enabled = type !in disabled
            val chip = TextView(context).apply {
                text = config.title ?: AffinityUtils.getAffinityText(type)
                setPadding(24, 12, 24, 12)
                setTextColor(if (enabled) Color.WHITE else Color.GRAY)
                // Background 0 clears it, so only the chip matching subType shows its relation's
                // tag background.
                setBackgroundResource(if (type == subType) AffinityUtils.getAffinityTextBg(type) else 0)
                // A disabled view does not run its click listener, so a type in the disabled list
                // stays grey and cannot become subType.
                isEnabled = enabled
                setOnClickListener {
                    subType = type
                    bindTypes(configs, disabled)
                }
            }
            container.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = 16 })
        }
    }

    private fun refreshKeepsakes() {
        keepsakeAdapter.notifyDataSetChanged()
    }

    /**
     * The type is checked before the keepsake, so with neither picked only the relation toast
     * shows; a missing wbId is sent as 0.
     */
    private fun invite() {
        val picked = gift
        when {
            subType < 0 -> ToastUtil.toastShortMessage("请选择关系")
            picked == null -> ToastUtil.toastShortMessage("请选择信物")
            else -> viewModel.inviteAffinity(toUserId, subType, picked.id, arguments?.getLong(KEY_WB_ID) ?: 0L)
        }
    }

    companion object {
        private const val KEY_USER_ID = "userId"
        private const val KEY_NICKNAME = "nickName"
        private const val KEY_HEAD = "headImgUrl"
        private const val KEY_WB_ID = "wbId"
        private const val KEY_GIFT_ID = "giftId"

        /**
         * A null userId is stored as 0L, and giftId 0 means no keepsake starts picked.
         */
        fun newInstance(userId: Long?, nickName: String?, headImgUrl: String?, wbId: Long, giftId: Int = 0): AffinityBuildRelationDialogFragment {
            val fragment = AffinityBuildRelationDialogFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_USER_ID, userId ?: 0L)
                putString(KEY_NICKNAME, nickName)
                putString(KEY_HEAD, headImgUrl)
                putLong(KEY_WB_ID, wbId)
                putInt(KEY_GIFT_ID, giftId)
            }
            return fragment
        }
    }
}
