/*
 * Shows a two-column grid of users for one list type (5 or 6, given through newInstance), fetching
 * pages through VideoListPresenter and receiving them back through the UserVideoView callbacks
 * showUserVideos and onFailure. onViewCreated builds the list and requests page 1.
 * Pull-to-refresh, load-more, several EventBus messages and the tip dialog's cancel button all set
 * pageNum and call initData again. pageNum is the shared state: showUserVideos uses it to choose
 * between replacing and appending, and onFailure steps it back. Taps open a chat, place a call,
 * open a video details screen or open a profile, depending on the item's fields and the type.
 */
package com.zy.gamapp.ui.home.homefragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import family.state.FamilyCache

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.tencent.liteav.showlive.ui.common.LiveConstants
import com.tencent.qcloud.tim.uikit.config.CallConfig
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseFragment
import com.zy.gamapp.databinding.FragmentHomeBeautyUserBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.TRTCCallHelper
import com.zy.gamapp.model.responseBean.UserBaseInfoBean
import com.zy.gamapp.model.responseBean.UserVideoListBean
import com.zy.gamapp.newui.ManHomeFragmentV2
import com.zy.gamapp.ui.adapter.BeautyUserAdapter
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.home.details.NewUserDetailActivity
import com.zy.gamapp.ui.video.UserVideoDetailsActivity
import com.zy.gamapp.utils.PointReporter

import org.greenrobot.eventbus.ThreadMode

class BeautyMaleUserFragment :
    BaseFragment<FragmentHomeBeautyUserBinding, VideoListPresenter>(), UserVideoView {

    /**
     * Read lazily from the arguments. It is null when no arguments were set, so neither the 5 nor
     * the 6 branch anywhere in this class matches.
     */
    private val type by lazy { arguments?.getInt("extra_type", 0) }
    private var adapter: BeautyUserAdapter? = null
    private var popup: BaseXpopup? = null
    /**
     * Overwritten from videoCouponNum on every response (0 when absent) and handed to the video
     * details screen.
     */
    private var videoCouposNum: Int = 0
    /**
     * Page 1 means the next response replaces the list; any higher value means it is appended.
     */
    private var pageNum = 1

    companion object {
        fun newInstance(type: Int) = BeautyMaleUserFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_type", type)
            }
        }
    }

    private fun initRecyclerView() {
        adapter = BeautyUserAdapter()
        val layoutManager = GridLayoutManager(requireContext(), 2)
        dataBinding.videoRv.layoutManager = layoutManager
        dataBinding.videoRv.adapter = adapter
        adapter?.setupScrollPlayback(dataBinding.videoRv)
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Lets load-more fire even when the first page does not fill the screen.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true

        // A tap on ivVideo opens a chat when online is 0 and otherwise dials. The call source
        // comes from type: 5 gives -2, 6 gives -4 and any other value gives 1.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val dto = adapter?.getItem(position)
            if (view.id == R.id.ivVideo){

                if (dto?.online==0 ){
                    ChatActivity.openChatSimple(requireContext(),1,dto?.userId,dto?.nickName)
                }else{
                    val callSou = when(type){
                        5 ->-2
                        6 ->-4
                        else ->1
                    }
                    TRTCCallHelper.getInstance().dialWithFlag(requireActivity(), dto?.userId,1,false,callSou)
                }
            }
        }
        // Users with a cover video that has a non-empty URL open the video details screen, unless
        // a call, live session or talk room is active. Users without one open the profile instead.
        adapter?.setOnItemClickListener { _, _, position ->
            val user = adapter?.getItem(position)
            val userVideo = user?.userCoverVideo
            if (user != null && userVideo != null && userVideo.videoUrl?.isNotEmpty() == true) {
                if (CallConfig.isCalling) {
                    ToastUtil.toastShortMessage("通话中，请稍后再试")
                    return@setOnItemClickListener
                }
                if (LiveConstants.isLiving){
                    ToastUtil.toastShortMessage("直播中，请稍后再试")
                    return@setOnItemClickListener
                }
                if (Router.isJoinTalkLiveRoom()) {
                    ToastUtil.toastShortMessage("语聊中，无法使用此功能")
                    return@setOnItemClickListener
                }
                // Type 6 passes "1" here and type 5 passes "2". Both pass a list holding only the
                // tapped user.
                val join_to ="1"
                val list = arrayListOf(user)
                when(type){
                    6 ->{//限时优惠
                        user?.isGratia = true
                        UserVideoDetailsActivity.start(
                            requireContext(),
                            list,
                            videoCouposNum,
                            false,
                            join_to
                        )
                    }
                    5 ->{//美女海选
                        UserVideoDetailsActivity.start(
                            requireContext(),
                            list,
                            videoCouposNum,
                            false,
                            "2"
                        )
                    }

                }

            } else {
                // The profile's call source comes from type: 6 gives 1, 5 gives 2 and any other
                // value gives 0.
                val s = when(type){
                    6 ->1
                    5 ->2
                    else ->0
                }
                user?.userId?.let {
                    NewUserDetailActivity.launchWithCallSource(
                        requireContext(),
                        it.toLong(),s
                    )
                }
            }
            // Runs after either branch, so the click event is recorded unless one of the early
            // returns above fired.
            when(type){
                5 ->{
                    PointReporter.recordSimpleResultEvent("pretty_tag_video_click")
                }
                6->{
                    PointReporter.recordSimpleResultEvent("special_offer_video_click")
                }
            }
        }

        // Each load-more request moves to the next page before fetching. A failed request rolls
        // `pageNum` back, so a retry fetches the same page again.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            pageNum++
            initData()
        }
        dataBinding.homeRefresh.setOnRefreshListener { _->
            pageNum = 1
            initData()
        }
        dataBinding.videoRv.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll-state change posts a message 37, carrying false when scrolling
                // stops and true otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){//滑动停止
                    EventBus.getDefault().post(MessageEvent(37,false))
                }else{
                    EventBus.getDefault().post(MessageEvent(37,true))
                }
                if (!dataBinding.homeRefresh.isRefreshing()){
                    // Both checks can fire in the same callback: with 25 items loaded and position
                    // 0 visible, 42 true is posted and then 42 false.
                    if (adapter?.data?.size!! > 20){
                        EventBus.getDefault().post(MessageEvent(42,true))
                    }
                }
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (!dataBinding.homeRefresh.isRefreshing()){
                    if (firstVisibleItem == 0){
                        EventBus.getDefault().post(MessageEvent(42,false))
                    }
                }
            }
        })
    }
    override fun onFragmentResume() {
        super.onFragmentResume()

    }

    override fun getLayoutId() = R.layout.fragment_home_beauty_user

    override fun bindPresenter() {
        // The presenter is created only once, but this view is attached on every call.
        if (presenter == null) {
            presenter = VideoListPresenter()
        }
        presenter.onAttach(this)
    }

    override fun showUserVideos(data: UserVideoListBean?) {
        // The refresh spinner is stopped on every response, whichever branch follows.
        dataBinding.homeRefresh.finishRefresh()
        val userBases = data?.userBases
        if (userBases != null && userBases.isNotEmpty()) {
            if (pageNum == 1) {
                dataBinding.homeRefresh.finishRefresh()
                adapter?.setList(userBases)
                adapter?.loadMoreModule?.loadMoreComplete()
                // Autoplay is posted so it runs after the RecyclerView has handled the new list
                // set just above.
                dataBinding.videoRv.post { adapter?.startAutoPlay(dataBinding.videoRv) }
                videoCouposNum = data?.videoCouponNum ?: 0
            } else {
                // Later pages are appended after dropping users already shown, so a page that
                // overlaps the previous one adds no repeats.
                val list = filterNewItems(userBases)
                adapter?.addData(list)
                adapter?.loadMoreModule?.loadMoreComplete()
                videoCouposNum = data?.videoCouponNum ?: 0
            }
        } else {
            // A null or empty response on page 1 clears the list and shows the empty layout. On
            // any page it ends load-more with the end footer hidden.
            if (pageNum == 1) {
                dataBinding.homeRefresh.finishRefresh()
                adapter?.setList(null)
                adapter?.setEmptyView(R.layout.item_empty_search)
                adapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreModule?.loadMoreEnd(true)
            }
            videoCouposNum = data?.videoCouponNum ?: 0
        }
    }

    /**
     * Each new item is checked only against the adapter's current data with contains, so items
     * within the same batch are not compared with each other. For example, if the list holds A and
     * B and the response holds A and C, only C is returned. With no adapter every item counts as a
     * duplicate, and the result is empty.
     */
    private fun filterNewItems(touserBases: List<UserBaseInfoBean>): List<UserBaseInfoBean> {
        val filteredList = mutableListOf<UserBaseInfoBean>()
        touserBases.forEach { newItem ->
            // 检查当前列表中是否已包含该对象
            val isDuplicate = adapter?.data?.contains(newItem) ?: true
            if (!isDuplicate) {
                filteredList.add(newItem)
            }
        }
        return filteredList
    }

    private fun initData() {
        // Type 5 and type 6 call different presenter methods. Any other type makes no request.
        when (type) {
            5 -> presenter.loadUserInfo(this,pageNum)
            6 -> presenter.loadVideoList(this,pageNum)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        when(type){
            5 ->{
                PointReporter.recordSimpleEvent("pretty_tag_show")
            }
            6->{
                PointReporter.recordSimpleEvent("special_offer_show")
            }
        }
        // The list always starts from page 1 when the view is created.
        pageNum = 1
        initData()
    }

    override fun openEventBus(): Boolean = true

    /**
     * The handler runs on the main thread, so it can touch views directly. Priority 10 orders it
     * ahead of lower-priority subscribers on the same thread mode.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: MessageEvent) {
        when (message.type) {
            27 -> {
                val ab = FamilyCache.appFeature!!
                // The current tab id comes from whichever home fragment version the app feature
                // selects. Only the fragment whose type matches it scrolls to the top and
                // refreshes.
                val curId = if (ab.isHomePageVersionV2()) {
                    ManHomeFragmentV2.currentTabId
                } else {
                    ManHomeFragment.currentTabId
                }
                if (type == curId) {
                    dataBinding.videoRv.scrollToPosition(0)
                    dataBinding.homeRefresh.autoRefresh()
                }
            }

            159-> {
                // The message is flagged as used before its payload map is read for the "error"
                // and "toUserid" entries.
                message.isUsed = true
                val map = message.objValue as Map<String, String>
                val errorCode = map["error"]
                val userId = map["toUserid"]
                showTipDialog(errorCode,userId)

            }
            // Messages 163 and 164 both reload page 1 the same way.
            163 -> {
                pageNum = 1
                initData()
            }
            164 -> {
                pageNum = 1
                initData()
            }
        }
    }
    private fun showTipDialog(errorCode:String?,userId:String?){
        // A dialog is shown only for a non-blank error text. While one is already showing, later
        // messages are dropped, so at most one is visible at a time.
        if (errorCode !=null && !errorCode.isNullOrBlank()) {
            val pop = popup
            if (pop != null && pop.isShow){
                return
            }

            popup = BaseXpopup(requireContext())
            popup?.apply {
                setTitle("温馨提示")
                setContent(errorCode)
                setConfirmText("拨号")
                setCancelText("取消")
                setOnBtnClickListener(object :
                    BaseXpopup.ButtonClickListener{
                    override fun onConfirm() {
                        // Confirming dials the user from the message with call source 1.
                        TRTCCallHelper.getInstance()
                            .dialWithFlag(requireActivity(), userId,1,false,1)
                    }

                    override fun cancel() {
                        // Cancelling reloads page 1 of the list for the current type.
                        pageNum = 1
                        initData()
                    }

                })
                // Inside apply, this is the new BaseXpopup, so XPopup shows it as a custom popup
                // with a black navigation bar.
                XPopup.Builder(requireContext())
                    .navigationBarColor(Color.BLACK)
                    .asCustom(this)
                    .show()
            }
        }
    }

    override fun onFailure(info: String?) {
        dataBinding.homeRefresh.finishRefresh()
        // A failed refresh leaves pageNum at 1, because it only steps back above 1.
        if (pageNum > 1) pageNum--
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun onResume() {
        super.onResume()
        // Video playback in the list follows the fragment's resume and pause.
        adapter?.resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The call listener on the shared TRTCCallHelper instance is cleared when this view is
        // destroyed.
        TRTCCallHelper.getInstance().setCallListener(null)
    }

}
