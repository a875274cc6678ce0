/*
 * Displays one level's privilege page inside the drill pager: a list of privilege cards and, when
 * an item is given, a claimable upgrade or keep-level gift. The level comes from the arguments
 * bundle. Cards and the gift item are pushed in by setters that must run before initView, which
 * reads them once. Tapping the gift asks the view model to claim it, and a true result marks the
 * gift claimed, disables it and posts an event bus message.
 */
package com.zy.gamapp.ui.mine.drill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.DrillResUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.FragmentDrillPrivilegeBinding
import com.zy.gamapp.model.responseBean.PrivilegeCardItem
import com.zy.gamapp.model.responseBean.UserPrivilegeItem
import com.zy.gamlib.base.ktx.getFragmentViewModel
import eventbus.EventBusHelper

class DrillPrivilegeFragment : BaseMvvmFragment<FragmentDrillPrivilegeBinding, DrillViewModel>() {
    override lateinit var viewModel: DrillViewModel
    /**
     * Nullable so the view can be released; every use goes through safe calls and does nothing
     * once it is null.
     */
    private var pageBinding: FragmentDrillPrivilegeBinding? = null
    /**
     * Zero means no level was given, and gift titles are only set for levels 1 to 7.
     */
    private var level: Int = 0
    private var privilegeCards: List<PrivilegeCardItem> = emptyList()
    private var privilegeItem: UserPrivilegeItem? = null

    companion object {
        const val ARG_LEVEL = "level"

        fun createWithLevel(level: Int): DrillPrivilegeFragment {
            val fragment = DrillPrivilegeFragment()
            val args = Bundle()
            args.putInt(ARG_LEVEL, level)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Falls back to 0 when there are no arguments, and getInt also yields 0 when the key is
        // absent.
        level = arguments?.getInt(ARG_LEVEL) ?: 0
        pageBinding = FragmentDrillPrivilegeBinding.inflate(inflater, container, false)
        return pageBinding?.root
    }

    /**
     * The pageBinding is released in onDestroy, not onDestroyView, so it stays held while the view is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        pageBinding = null
    }

    override fun initView() {
        // viewModel is only assigned here, so initObserve depends on initView having run first.
        viewModel = getFragmentViewModel<DrillViewModel>()
        pageBinding?.rvPrivilege?.layoutManager = LinearLayoutManager(requireContext())
        val adapter = DrillPrivilegeRvAdapter()
        pageBinding?.rvPrivilege?.adapter = adapter
        // Uses the list set before this point; setting cards later does not reach the adapter.
        adapter.setItems(privilegeCards)

        //设置礼包
        if (privilegeItem == null) {
            pageBinding?.groupGift?.setGone()
        } else {
            pageBinding?.groupGift?.setVisible()
            // Any other type, including null, takes the keep-level branch.
            val isUpgrade = privilegeItem?.itemPropType == "gp_upgrade"

            if (isUpgrade) {
                // Level 3, for example, reads giftPrefix[2]; outside 1..7 the title keeps its
                // layout text while the description still changes.
                if (level in 1..7) {
                    pageBinding?.tvGift?.text = DrillResUtils.giftPrefix[level - 1] + "升级礼包"
                }
                pageBinding?.tvGiftDesc?.text = "恭喜您升级成功，点击领取您的专属礼物吧~"
            } else {
                if (level in 1..7) {
                    pageBinding?.tvGift?.text = DrillResUtils.giftPrefix[level - 1] + "保级礼包"
                }
                pageBinding?.tvGiftDesc?.text = "恭喜您保级成功，点击领取您的专属礼物吧~"
            }

            pageBinding?.ivGiftGet?.setOnDebouncedClickListener {
                // Without an id nothing is claimed, and the id is converted with toInt before the
                // call.
                privilegeItem?.id?.let {
                    viewModel.claimPrivilege(it.toInt())
                }
            }
        }
    }

    fun setPrivilegeItem(item: UserPrivilegeItem?) {
        this.privilegeItem = item
    }

    fun setPrivilegeCards(privilegeCardItems: List<PrivilegeCardItem>) {
        this.privilegeCards = privilegeCardItems
    }

    override fun initObserve() {
        viewModel.resultLiveData.observe(this) { data ->
            if (data) {
                pageBinding?.ivGiftGet?.setImageResource(R.drawable.zentetec_drill_gift_have_get)
                pageBinding?.ivGiftGet?.isEnabled = false
                // Posted only after a successful claim, so listeners elsewhere can react to it.
                EventBusHelper.getInstance().post(MessageEvent(12))
            }
        }
    }
    override fun isReuseInstance(): Boolean {
        return true
    }
}
