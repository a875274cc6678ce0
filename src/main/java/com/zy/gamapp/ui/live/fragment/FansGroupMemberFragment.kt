/*
 * Shows a paged list of an anchor's fan-group members, using a member list passed in the arguments
 * or fetching pages through the view model. readArguments fills the fields before the base class's
 * onViewCreated runs. The page counter is shared state: refresh resets it to 1, each successful
 * request increments it, and showMembers uses it to choose between replacing the list and
 * appending to it. Avatar taps go to the action listener, and taps on a status-2 member post a
 * share event on the event bus.
 */
package com.zy.gamapp.ui.live.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentFansGroupMemberBinding
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse.MemberBean
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.FansGroupMemberAdapter
import com.zy.gamapp.utils.CommonUtils
import eventbus.EventBusHelper

class FansGroupMemberFragment : BaseMvvmFragment<FragmentFansGroupMemberBinding, FansGroupMemberViewModel>() {
    private val memberViewModel: FansGroupMemberViewModel by viewModels()
    private var adapter: FansGroupMemberAdapter? = null
    private var anchorId: String? = null
    private var liveId: String? = null
    /**
     * A type of 1 shows rank numbers and its own empty-state text; only the default type 2 uses a
     * preloaded member list.
     */
    private var type = 2
    private var memberNumber = 0
    private var hasPermission = false //当前用户是否为该主播
    internal var page = 1
    /**
     * Must be set through setOnActionListener before any avatar tap, or invoking it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: (userId: String?, nickName: String?) -> Unit
    private var onMemberBound: ((MemberBean?) -> Unit)? = null
    fun setOnActionListener(listener: (userId: String?, nickName: String?) -> Unit) {
        this.listener = listener
    }

    /**
     * Returns this fragment, so the call can be chained after newInstance.
     */
    fun setOnMemberBound(listener: ((MemberBean?) -> Unit)?) = this.also {
        onMemberBound = listener
    }

    companion object {
        fun newInstance(
            anchorId: String?,
            liveId: String?,
            memberNumber: Int,
            type: Int,
            memberList: List<MemberBean?>?,
        ): FansGroupMemberFragment {
            val bundle = Bundle()
            // A null or empty list is stored as null so initData falls back to a request; the copy
            // into an ArrayList gives a Serializable value.
            bundle.putSerializable("memberList", if (memberList.isNullOrEmpty()) null else ArrayList(memberList))
            bundle.putString("anchorId", anchorId)
            bundle.putString("liveId", liveId)
            bundle.putInt("type", type)
            bundle.putInt("memberNumber", memberNumber)
            val fragment = FansGroupMemberFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel: FansGroupMemberViewModel get() {
        return memberViewModel
    }

    override fun initData() {
        if (arguments?.getSerializable("memberList") != null && type == 2) { //粉团员数据直接带过来，不用请求接口
            val memberList = arguments?.getSerializable("memberList") as List<MemberBean>
            // The preloaded list counts as page 1, so the first load-more asks for page 2.
            this.page++
            adapter?.setList(memberList)
        } else {
            requestMemberList()
        }
    }

    private fun readArguments(){
        anchorId = arguments?.getString("anchorId")
        liveId = arguments?.getString("liveId")
        // getInt returns 0 for a missing key, so the fallbacks apply only when arguments itself is
        // null.
        type = arguments?.getInt("type") ?: 2
        memberNumber = arguments?.getInt("memberNumber") ?:0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readArguments()
        super.onViewCreated(view, savedInstanceState)
    }
    override fun initView() {
        adapter = FansGroupMemberAdapter()
            .apply { romanticMode = anchorId.equals(UserInfo.getInstance().userId) }
        hasPermission = anchorId.equals(UserInfo.getInstance().userId)
        adapter?.showRankNum = type == 1
        binding.memberRcv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.memberRcv.adapter = adapter
        adapter?.setOnItemChildClickListener { _, v, p ->
            when(v.id) {
                R.id.ivIcon -> { //头像
                    val userId = adapter?.getItem(p)?.userId
                    listener.invoke(userId, adapter?.getItem(p)?.nickName)
                }
                R.id.tvStatus -> {
                    //粉丝加群分享
                    val shouldShare = adapter?.getItem(p)?.status == 2
                    if (shouldShare) {
                        val userId = adapter?.getItem(p)?.userId
                        val map = ArrayMap<String, Any>()
                        val userIdList: MutableList<Long> = ArrayList()
                        // Sends the share to this single member, posted as event code 106 with the
                        // shareType and fansShare flags.
                        userIdList.add(CommonUtils.toLong(userId))
                        map["shareType"] = 1
                        map["fansShare"] = 1
                        map["toUserIdList"] = userIdList
                        EventBusHelper.getDefault().post(MessageEvent(106, map))
                    }
                }
            }
        }

        binding.refreshLayout.apply {
            // Resetting page to 1 makes showMembers replace the list instead of appending to it.
            setOnRefreshListener { page = 1; requestMemberList() }
            setOnLoadMoreListener { requestMemberList() }
        }
    }

    private fun requestMemberList(){
        viewModel.requestMemberList(this, anchorId, liveId, type, page, object : ResultCallback<FansGroupMemberResponse?>() {
            override fun onSuccess(data: FansGroupMemberResponse?) {
                showMembers(data?.responseBean)
                // The increment comes after showMembers, so showMembers sees the page that was
                // requested. On failure page stays unchanged, so the next load retries the same
                // page.
                page += 1
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                ToastUtil.toastShortMessage(errMsg)
            }

            override fun onServerFailure(code: Int, message: String?) {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        })
    }

    internal fun showMembers(data: FansGroupMemberResponse?){
        if (page == 1) { //第一次拉取
            binding.refreshLayout.finishRefresh()
            // The empty-view text depends first on type, then on memberNumber. Example: type 2,
            // memberNumber 3, viewer is the anchor gives "暂无活跃成员" and "记得提醒粉丝完成任务哦~".
            if (data?.list == null || data.list.isEmpty()){
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_fans_group_null, null)
                val title = emptyView.findViewById<TextView>(R.id.tvTitle)
                title.text =
                    if (type == 1) "暂无熄灭成员"
                    else if (memberNumber > 0) "暂无活跃成员"
                    else "暂无粉丝成员"
                val des = emptyView.findViewById<TextView>(R.id.tvDes)
                des.text =
                    if (type == 1) "记得提醒成员及时点亮铭牌哦~"
                    else if (memberNumber > 0) {
                        if (hasPermission) "记得提醒粉丝完成任务哦~"
                        else "快去和主播互动吧~"
                    }
                    else "快邀请你的粉丝加入吧~"
                adapter?.setEmptyView(emptyView)
                adapter?.setList(null)
            }else {
                // onMemberBound receives userDto only for a non-empty first page.
                onMemberBound?.invoke(data.userDto)
                adapter?.setList(data.list)
            }
        }else { //翻页
            binding.refreshLayout.finishLoadMore()
            val pageList = data?.list
            // An empty later page ends load-more, and the list is left unchanged.
            if (pageList.isNullOrEmpty()) adapter?.loadMoreModule?.loadMoreEnd(true)
            else {
                val list = adapter?.data!!
                val newUser = ArrayList<MemberBean>()
                for (user in pageList) {
                    // contains relies on MemberBean equality, so members already shown are dropped
                    // from the new page.
                    val isNew: Boolean = !list.contains(user)
                    if (isNew) newUser.add(user)
                }
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.addData(newUser)
            }
            // Once 500 or more items are shown, the footer is added on a load-more; the
            // hasFooterLayout check stops it from being added twice.
            if (adapter!!.data.size >= 500 && adapter?.hasFooterLayout() == false) {
                val footer = LayoutInflater.from(context).inflate(R.layout.layout_fans_group_member_footer, null)
                adapter?.addFooterView(footer)
            }
        }
    }
}
