/*
 * Shows the current user's affinity relations as a three-column card grid, under a header that
 * pairs the user (left) with a pinned relation partner (right). initData asks the activity-scoped
 * AffinityViewModel for the relations. The observer fills the left header from the returned user
 * base and fills or clears the right header from the first record. It then pads the records with
 * placeholder cards before passing the list to the adapter. A main-thread event of type 154 sends
 * the same request again, so every refresh goes through that one observer.
 */
package com.zy.gamapp.family.affinity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.FragmentAffinityPageBinding
import com.zy.gamapp.model.responseBean.FamilyRelationRecord
import com.zy.gamapp.model.responseBean.UserBasesBean
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.utils.LogUtils2
import com.zy.gamlib.base.utils.PageTrack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

@PageTrack
class AffinityFragment :
    BaseMvvmFragment<FragmentAffinityPageBinding, AffinityViewModel>() {

    companion object {

        const val TAG = "AffinityFragmentTag"

        fun newInstance(): AffinityFragment = AffinityFragment()
    }

    var userBase: UserBasesBean? = null

    /**
     * Scoped to the activity, so this fragment shares the view model instance with anything else
     * in the same activity that requests AffinityViewModel.
     */
    override val viewModel: AffinityViewModel by lazy {
        ViewModelProvider(requireActivity())[AffinityViewModel::class.java]
    }

    private val adapter by lazy {
        AffinityCardAdapter(requireActivity().supportFragmentManager, true, UserInfo.getInstance().userId) {

        }
    }

    override fun initView() {
        // Three spans per row: ordinary cards and the type -1 placeholders each take one span.
        val layoutManager = GridLayoutManager(context, 3)
        // items of type -2 take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == -2) 3 else 1
            }
        }
        binding.rvAffinityCard.layoutManager = layoutManager
        binding.rvAffinityCard.adapter = adapter
    }

    override fun initData() {
        viewModel.getMyAffinity(UserInfo.getInstance().userId)
    }

    override fun initObserve() {
        viewModel.allRelationsResponseLiveData3.observe(viewLifecycleOwner) {
            // Stored before setTopView runs, because setTopView compares record user ids against
            // this value to pick the partner's side.
            userBase = it.getUserBase()
            setMyInfo(it.getUserBase())
            val recordList = it.getRecordList()
            val list = arrayListOf<FamilyRelationRecord>()
            // With no records, the grid shows three placeholders plus one full-row item. Tapping
            // the right avatar then opens the invite dialog.
            if (recordList.isNullOrEmpty()) {
                (0 until 3).forEach { _ ->
                    list.add(FamilyRelationRecord(viewType = -1))
                }
                list.add(FamilyRelationRecord(viewType = -2))
                clearTopView()
                binding.headRight.setOnSingleClickListener {
                    AffinityInviteDialogFragment.newInstance()
                        .show(requireActivity().supportFragmentManager, "AffinityInviteDialogFragment")
                }
            } else {
                val first = recordList[0]
                // A first record with topUpState 1 goes into the header. The listener is replaced
                // with a no-op so that an invite or toast listener set by an earlier emission no
                // longer fires.
                if (first.topUpState == 1) {
                    setTopView(first)
                    binding.headRight.setOnSingleClickListener { }
                } else {
                    clearTopView()
                    binding.headRight.setOnSingleClickListener {
                        ToastUtil.toastLongMessage("最佳关系在关系空间-关系管理中置顶哦~")
                    }
                }

                // Beyond six records, placeholders fill the grid up to nine cards. For example, 7
                // records gives loop 2, then 7 + 2 placeholders + 1 full-row item; 10 records
                // gives loop 0. Six or fewer records always get three placeholders, so 4 records
                // become 4 + 3 + 1.
                if (recordList.size > 6) {
                    val loop = max(9 - recordList.size, 0)
                    list.addAll(recordList)
                    (0 until loop).forEach { _ ->
                        list.add(FamilyRelationRecord(viewType = -1))
                    }
                    list.add(FamilyRelationRecord(viewType = -2))
                } else {
                    list.addAll(recordList)
                    (0 until 3).forEach { _ ->
                        list.add(FamilyRelationRecord(viewType = -1))
                    }
                    list.add(FamilyRelationRecord(viewType = -2))
                }

            }
            adapter.setList(list)
        }
    }

    private fun setTopView(record: FamilyRelationRecord) {
        // If the current user is the record's receiver, the sender is shown; otherwise the
        // receiver is shown.
        val user = if (record.toUserId == userBase?.userId)
            record.fromUserBase
         else
            record.toUserBase
        binding.headRight.loadAvatar(user?.headImgUrl ?: "")
        binding.tvNicknameRight.text = user?.nickName
        val giftUrl = record.gift?.staticImgUrl ?: ""
        GlideKtxUtils.loadImageFromFragment(this, giftUrl, binding.ivGift)
        // A missing relationConfig falls back to subType 0 for both the background and the text.
        binding.tvRelation.setBackgroundResource(AffinityUtils.getAffinityTextBg(record.relationConfig?.subType ?: 0))
        binding.tvRelation.text = AffinityUtils.getAffinityText(record.relationConfig?.subType ?: 0)
    }

    private fun clearTopView() {
        binding.headRight.loadAvatar("")
        binding.tvNicknameRight.text = "虚位以待"
        // Resource id 0 removes the gift image, and on the next line it removes the label
        // background.
        binding.ivGift.setImageResource(0)
        binding.tvRelation.setBackgroundResource(0)
        binding.tvRelation.text = ""
    }

    private fun setMyInfo(user: UserBasesBean?) {
        binding.tvNicknameLeft.text = user?.nickName
        binding.headLeft.loadAvatar(user?.headImgUrl ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only type 154 triggers a reload; the new data reaches the grid through the observer in
        // initObserve.
        if (event.type == 154) {
            LogUtils2.log(TAG, "refresh")
            viewModel.getMyAffinity(UserInfo.getInstance().userId)
        }
    }
}
