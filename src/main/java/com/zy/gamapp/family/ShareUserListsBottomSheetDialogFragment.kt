/*
 * Shows a bottom sheet of four tabbed user lists and acts on a picked user according to shareType.
 * The caller sets shareType, title and dynamicPhotoPath before show(), because onViewCreated reads
 * them once to set up the header and pages. Each page fragment is created with this sheet and
 * shareType. inviteUserJoinFamily is the public action. For shareType 1 it posts an event bus
 * message. For 3 it sends a card request, and for any other value it sends a family invite, both
 * through the activity-scoped FamilyViewModel. Nested-scroll flags are switched per page so the
 * sheet's behavior drags with the selected page's list.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import app.analytics.ChannelHelper
import app.dialog.LoadingDialog
import eventbus.EventBusHelper
import com.zy.gamapp.R

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.disableNestedScrolling
import com.zy.gamapp.base.setFragmentAdapter
import com.zy.gamapp.databinding.BottomSheetUserListShareBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.utils.CommonUtils

/**
 * host is optional; when it is given, its fragment manager, inflater and ViewModel store are used
 * instead of those of the attached activity.
 */
class ShareUserListsBottomSheetDialogFragment(private val host: AppCompatActivity? = null) :
    BottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    private val activity: AppCompatActivity get() = host ?: requireActivity() as AppCompatActivity
    private lateinit var binding: BottomSheetUserListShareBinding
    /**
     * 1 shows the title, back button and share container and posts an event. 3 sends a card
     * request. 0 reports a show event and then invites, as does every value other than 1 and 3. It
     * must be set before the view is created.
     */
    var shareType: Int = 0
    var title: String? = null
    /**
     * Only read when shareType is 1; a non-empty path switches the posted event to the picture
     * variant with fixed content text.
     */
    var dynamicPhotoPath: String? = null
    private var pageAdapter: FragmentStateAdapter? = null
    /**
     * Scoped to the activity, so the instance is shared with the activity and its other fragments;
     * it is created on first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity)[FamilyViewModel::class.java]
    }
    /**
     * The index order must match the fragment list in setupTabLayout, because both the mediator
     * and getTabView look titles up by page position.
     */
    private val tabList = arrayListOf("最近", "密友", "关注", "粉丝")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CommonAppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the activity's inflater and without the container; the dialog attaches the
        // root itself.
        binding = BottomSheetUserListShareBinding.inflate(activity.layoutInflater)

        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet has lost the share type, title and photo its caller set; it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        initTitleView()
        setupTabLayout()
        setNestedScrollEnable()
        // 出现分享页面
        if (shareType == 0) {
            ChannelHelper.getInstance()
                .reportEventWithParams(requireActivity(), "family_recommend_show", HashMap())
        }
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog exists and the view sits inside the sheet container, which
        // scaleBottomSheet needs.
        scaleBottomSheet()
    }

    private fun setNestedScrollEnable() {
        val viewPager2 = binding.viewPager
        viewPager2.disableNestedScrolling()

        (viewPager2.children.find { it is RecyclerView } as? RecyclerView)?.run {
            setNestedScrollingEnabled(false)
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setPageViewNestedScrollEnable(position)
                // The sheet behavior looks up its scrolling child during layout, so a relayout
                // after the flags change lets it take the newly selected page's list.
                dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.requestLayout()
            }
        })
    }

    /**
     * Example: position 2 turns nested scrolling off in pages 0 and 1 and on in page 2; page 3 is
     * not touched. Pages the layout manager has not laid out are skipped, and a negative position
     * does nothing.
     */
    private fun setPageViewNestedScrollEnable(position: Int) {
        if (position < 0) {
            return
        }
        for (i in 0..position) {
            binding.viewPager.getChildAt(0).let {
                val nowView =
                    (it as RecyclerView).layoutManager?.findViewByPosition(i)
                if (nowView != null) {
                    findFirstScrollChild(nowView, i == position)
                }
            }

            if (i == position) {
                break
            }
        }
    }

    /**
     * 递归设置子布局的滚动属性
     */
    private fun findFirstScrollChild(view: View?, isEnable: Boolean) {
        // Each RecyclerView found gets the flag and is not searched further; other ViewGroups are
        // walked child by child, and plain views or null match no branch.
        when (view) {
            is RecyclerView -> {
                view.overScrollMode = View.OVER_SCROLL_NEVER
                view.isNestedScrollingEnabled = isEnable
            }

            is ViewGroup -> {
                for (child in view.children) {
                    findFirstScrollChild(child, isEnable)
                }
            }
        }
    }

    private fun initTitleView() {
        if (title != null) {
            binding.tvTitle.text = title
        }
        // Only shareType 1 shows the header; every other type hides the title, back button and
        // share container together.
        if (shareType == 1) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.ivBack.visibility = View.VISIBLE
            binding.shareContainer.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
            binding.ivBack.visibility = View.GONE
            binding.shareContainer.visibility = View.GONE
        }

        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }

    private fun bindData() {
    }

    private fun scaleBottomSheet() {
        val bottomSheet =
            (dialog as BottomSheetDialog).delegate.findViewById<View>(R.id.design_bottom_sheet)
        // The sheet container gets a fixed height of 514dp before the content is measured.
        bottomSheet!!.layoutParams.height = 514.dpToPx()

        view!!.apply {
            // Posted so measuredHeight is known. Setting the peek height to the full view height
            // leaves no half-collapsed stop before the sheet is expanded.
            post {
                val parent = parent as View
                val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = params.behavior
                val bottomSheetBehavior = behavior as BottomSheetBehavior<*>
                bottomSheetBehavior.peekHeight = measuredHeight
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    private fun setupTabLayout() {
        val viewPager = binding.viewPager
        // Each page gets this sheet and shareType; the order here fixes which tab title each page
        // gets.
        viewPager.setFragmentAdapter(
            childFragmentManager,
            lifecycle,
            listOf(
                RecentContactFragment.create(this, shareType),
                CloseFriendsFragment.create(this, shareType),
                FollowFragment.create(this, shareType),
                FansFragment.create(this, shareType)
            )
        )
        pageAdapter = viewPager.adapter as FragmentStateAdapter
        // attach() creates the tabs, so the custom-view loop below must run after it or tabCount
        // would be zero.
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index)
            // The custom view replaces the default tab content, and setTabStatus finds its text
            // and image inside it.
            tab?.setCustomView(getTabView(index))
            if (index == 0) {
                //初始tab选中
                setTabStatus(tab!!, true)
            }
        }
        //禁用长按提示
        binding.tabLayout.post {
            for (i in 0 until binding.tabLayout.tabCount) {
                val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
                tab?.view?.apply {
                    isLongClickable = false
                    // tooltipText only exists from API 26, so older versions just lose long-click.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tooltipText = null
                    }
                }
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabStatus(tab!!, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabStatus(tab!!, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // 嵌套滑动关闭
        binding.viewPager.isNestedScrollingEnabled = false
    }

    /**
     * Selected tabs show the indicator image with black 16sp text; unselected tabs hide the image
     * and use normal-weight, 15sp grey text.
     */
    private fun setTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView
        val textView = view?.findViewById<ImageView?>(R.id.tab_img_text)
        val tabtext = view?.findViewById<TextView?>(R.id.tabtext)
        if (selected) {
            textView?.visibility = View.VISIBLE
            tabtext?.visibility = View.VISIBLE
            tabtext?.setTextColor(Color.BLACK)
            tabtext?.textSize = 16F
        } else {
            tabtext?.setTypeface(null, Typeface.NORMAL)
            textView?.visibility = View.GONE
            tabtext?.visibility = View.VISIBLE
            tabtext?.textSize = 15F
            tabtext?.setTextColor(Color.parseColor("#888888"))
        }
    }

    private fun getTabView(position: Int): View {
        // Inflated with no parent, so the layout's own root layout params are not applied; the tab
        // sizes it.
        val view = LayoutInflater.from(activity).inflate(R.layout.family_tab_item, null)
        val tab_text = view.findViewById<TextView>(R.id.tabtext)
        val badgeImage = view.findViewById<AppCompatImageView>(R.id.badgeImage)
        badgeImage.visibility = View.GONE
        tab_text.text = tabList[position]
        return view
    }


    private var loadDialog: LoadingDialog? = null

    /**
     * Any previous loading dialog is dismissed first, so at most one is tracked; a blank message
     * keeps the dialog's default text.
     */
    private fun showLoading(message: String? = "") {
        hideLoading()
        loadDialog = LoadingDialog(activity)
        if (!message.isNullOrBlank()) {
            loadDialog!!.setMessage(message)
        }
        loadDialog!!.show()
    }

    private fun hideLoading() {
        loadDialog?.dismiss()
    }

    fun inviteUserJoinFamily(userId: String, name: String, headerUrl: String) {
        // A tap that follows the previous one too closely is dropped, so one pick cannot send two
        // requests.
        if (DoubleClickUtils.isFastDoubleClick()) {
            // 点击过快
            return
        }
        when (shareType) {
            1 -> {
                val messageMap = ArrayMap<String, Any?>()
                val toUserList = ArrayList<Long>()
                // The recipient list always holds just the one picked user, converted from the
                // string id.
                toUserList.add(CommonUtils.toLong(userId))
                messageMap["shareType"] = 1
                messageMap["toUserIdList"] = toUserList
                // With no photo path, event 106 carries only the share type and recipients. With
                // one, event 160 also carries the activity type, picture path and content.
                if (dynamicPhotoPath.isNullOrEmpty()) {
                    EventBusHelper.getInstance()
                        .post(MessageEvent(106, messageMap))
                } else {
                    messageMap["activityType"] = 157
                    messageMap["picturePath"] = dynamicPhotoPath
                    messageMap["content"] = "今日份收获！一条大鱼~"
                    EventBusHelper.getInstance()
                        .post(MessageEvent(160, messageMap))
                }
                dismiss()
            }
            3 -> {
                // The sheet closes before the request, and the loading dialog is shown on the
                // activity rather than on the sheet.
                dismiss()
                showLoading("请稍后")
                viewModel.sendNobleExperienceCard(userId, object : GamResponseObserver<Empty>(
                    activity
                ) {
                    override fun onSuccessful(t: GamResponse<Empty>) {
                        hideLoading()
                        // Code 0 means success: a toast and a chat with the user opens. Any other
                        // code toasts the server message, or shows nothing if that message is
                        // blank.
                        if (t.resultCode == 0) {
                            ToastUtils.showShort("已发送")
                            ChatActivity.openChat(
                                activity,
                                1,
                                userId,
                                name,
                                headerUrl
                            )
                        } else if (t.resultInfo.isNullOrBlank().not()) {
                            ToastUtils.showShort(t.resultInfo)
                        }
                    }

                    override fun onFailure(tag: Int, msg: String) {
                        // The base observer handles the failure first; then the loading dialog is
                        // closed and a non-blank message is shown.
                        super.onFailure(tag, msg)
                        hideLoading()
                        if (msg.isNullOrBlank().not()) {
                            ToastUtils.showShort(msg)
                        }
                    }
                })
            }

            else -> {
                // Reached for shareType 0 and any value other than 1 and 3.
                dismiss()
                showLoading("邀请中")
                viewModel.inviteJoin(
                    userId,
                    object : GamResponseObserver<Empty>(
                        activity
                    ) {
                        override fun onSuccessful(t: GamResponse<Empty>) {
                            hideLoading()
                            if (t.resultCode == 0) {
                                ToastUtils.showShort("已邀请")
                                ChatActivity.openChat(
                                    activity,
                                    1,
                                    userId,
                                    name,
                                    headerUrl
                                )
                            } else if (t.resultInfo.isNullOrBlank().not()) {
                                ToastUtils.showShort(t.resultInfo)
                            }
                        }

                        override fun onFailure(tag: Int, msg: String) {
                            super.onFailure(tag, msg)
                            hideLoading()
                            if (msg.isNullOrBlank().not()) {
                                ToastUtils.showShort(msg)
                            }
                        }
                    })
                // 【亲友推荐数据收集】
                ChannelHelper.getInstance().reportEventWithParams(
                    this.requireActivity(), "invite_card_show",
                    hashMapOf(
                        "invite_id" to UserInfo.getInstance().userId,
                        "Invited_id" to userId.toString(),
                        "invite_sex" to if (UserInfo.getInstance().isMan) "男" else "女",
                        "family" to (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)?.family?.id.toString(),
                    )
                )
            }
        }
    }


    /**
     * The fixed tag lets the fragment manager find this sheet again. It is shown through the
     * activity's fragment manager.
     */
    fun show() {
        show(
            activity.supportFragmentManager, "UserManagerCenterDialog"
        )
    }
}
