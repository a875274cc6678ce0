/*
 * Shows a bottom-anchored fans group panel for an audience member, with anchor and own avatars,
 * member count, days joined, a level progress bar and a pager holding a task page and a privilege
 * page. The caller sets the anchor id, name, avatar, live id, joined flag and listeners through
 * the setters before showing it, because they are read only while the view is built. onViewCreated
 * fills the header, calls initView for the joined or not-joined layout, posts the info request and
 * sets up the privilege list. A successful response goes through bindFansGroupInfo to
 * initFragment. A failure calls initFragment with null, so the pager still appears without a task
 * list.
 */
package com.zy.gamapp.ui.live.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.drake.net.utils.runMain
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseDialog
import com.zy.gamapp.base.BasePresenter
import com.zy.gamapp.databinding.DialogAudienceFansGroupPannelBinding
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter0
import com.zy.gamapp.ui.live.adapter.FansGroupPrivilegeAdapter
import com.zy.gamapp.ui.live.fragment.FansGroupPrivilegeFragment
import com.zy.gamapp.ui.live.fragment.FansGroupTaskFragment
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity
import com.zy.gamapp.utils.ImageLoader2
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 观众粉丝团弹窗
 */
class LiveAudienceFansGroupDialog : BaseDialog<ViewDataBinding, BasePresenter<*>>() {

    private val tag = LiveAudienceFansGroupDialog::class.java.simpleName
    /**
     * Sent as anchorUserId in the info request and given to both pager fragments. The member list
     * receives it as its roomId.
     */
    private var anchorUserId: String? = null
    /**
     * Sent in the info request and given to the task fragment. The member list receives it as its
     * anchorId.
     */
    private var liveId: String? = null
    /**
     * Copied from the last bound response and handed to the member list. It stays 0 until a
     * response is bound.
     */
    internal var memberNum = 0
    internal var currentPage = 0
    private var anchorName: String? = null
    private var anchorAvatar: String? = null
    internal var privilegeAdapter: FansGroupPrivilegeAdapter? = null
    /**
     * Holds the task fragment at index 0 and the privilege fragment at index 1, matching the tab
     * titles and the title views indexed in updateTabTextSize. Once it is non-empty the pager
     * counts as built.
     */
    internal val fragments: ArrayList<Fragment> = ArrayList()
    internal var taskListener: ((taskId: String) -> kotlin.Unit)? = null
    /**
     * Receives the four strings from onUserCardListener in its argument order, with any null
     * turned into an empty string.
     */
    internal var resultListener: ((userId: String, userName: String, avatarUrl: String, level: String) -> kotlin.Unit)? = null
    /**
     * Read by initView to pick the header layout and by onActivityCreated to pick the window
     * height, so it has to be set before the dialog is shown.
     */
    private var joinedGroup = false //是否加入了粉丝团
    /**
     * Kept so that a tap while the member list is already showing does not open a second one.
     */
    internal var memberListDialog: AudienceFansMemberDialog? = null
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: DialogAudienceFansGroupPannelBinding

    /**
     * Attached in initView only when the user has not joined, and read only there, so a listener
     * set after the view exists has no effect.
     */
    private var joinClickListener: View.OnClickListener? = null
    /** The page of the task/privilege pager that shows */
    internal var selectedTab = 0

    override fun bindPresenter() {
    }

    override fun initView(view: View) {
    }

    /**
     * Caps the window height at the device height. For example, 600dp at density 3 is 1800px, and
     * on a 1600px-tall screen it becomes 1600px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (null != window) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = window.attributes
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            val displayMetrics = window.context.resources.displayMetrics
            val height: Int = AutoSizeUtils.dp2px(context, 600f)
            val deviceHeight = displayMetrics.heightPixels
            layoutParams.height = height.coerceAtMost(deviceHeight)
            window.attributes = layoutParams
        }
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_audience_fans_group_pannel
    }

    override fun getDialogStyle(): Int {
        return R.style.RecorderDlgTheme
    }

    /**
     * Runs after onCreateDialog and resets the size. A joined user gets a fixed 600dp height
     * without the device-height cap, and anyone else gets wrap-content. Either way the window sits
     * at the bottom edge with the popup animation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val window = dialog!!.window
        val params = window!!.attributes
        params.x = 0
        params.y = 0
        params.gravity = Gravity.BOTTOM
        params.windowAnimations = R.style.MenuPopup
        window.attributes = params
        if (joinedGroup) {
            window.setLayout(ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(context, 600f))
        } else {
            window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogAudienceFansGroupPannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initView runs before the request, so the joined or not-joined layout is already in place
     * when the response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader2.loadCircle(context, binding.ivAnchorHead, anchorAvatar)
        ImageLoader2.loadCircle(
                context,
                binding.ivMyHead,
                UserInfo.getInstance().avatar
        )
        initView()
        requestFansGroupInfo()
        initPrivilegeList()
    }

    private fun initPrivilegeList() {
        privilegeAdapter = FansGroupPrivilegeAdapter()
        binding.obtainPrivilegeRcv.layoutManager = LinearLayoutManager(context)
        binding.obtainPrivilegeRcv.adapter = privilegeAdapter
    }

    /**
     * The body carries the anchor, the live id, type 3 and the current user's id. Its response is
     * handed to bindFansGroupInfo.
     */
    fun requestFansGroupInfo() {
        val paramMap: MutableMap<String, Any?> = ArrayMap()
        paramMap["anchorUserId"] = anchorUserId
        paramMap["liveId"] = liveId
        paramMap["type"] = 3
        paramMap["userId"] = UserInfo.getInstance().userId
        NetUtils.postLiveRequest(
                this,
                52,
                "requestParam",
                paramMap,
                FansGroupTaskResponse::class.java,
                object : ResultCallback<FansGroupTaskResponse>() {
                    override fun onSuccess(data: FansGroupTaskResponse) {
                        // If responseBean is null, nothing is bound and initFragment is not
                        // called, so the pager stays empty.
                        data.responseBean?.apply {
                            bindFansGroupInfo(this.taskDot)
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        ToastUtil.toastShortMessage(msg)
                        initFragment(null)
                    }
                })
    }

    /**
     * Fills the header from one response entry and then builds the pager.
     */
    internal fun bindFansGroupInfo(bean: FansGroupTaskResponse.DataBean) {
        memberNum = bean.memberNum
        binding.tvGroupMember.text = "成员：${bean.memberNum}人"
        binding.tvGroupTime.text = "已入团：${bean.joinDays}天"
        binding.tvFansGroupCurrentLv.text = "Lv.${bean.level}"
        var currentProgress = 0
        // A nextLevelRomantic of 0 stands for the top level. It shows a full bar and also keeps
        // the division below from dividing by zero.
        if (bean.nextLevelRomantic == 0) {
            binding.tvFansGroupNextLvTip.text = "已满级"
            binding.tvFansGroupNextLv.text = ""
            currentProgress = 100
        } else {
            binding.tvFansGroupNextLv.text = "Lv.${bean.level + 1}"
            // nextRomantic is the amount still missing, as the tip text shows, so the bar shows
            // the part already earned. For example, 300 missing of 1000 gives 100 - 30 = 70.
            currentProgress =
                    100 - (bean.nextRomantic / bean.nextLevelRomantic.toFloat() * 100.toFloat()).toInt()
            // With 980 missing of 1000 the value would be 2, so it is raised to 6 to keep a
            // visible sliver of the bar.
            if (currentProgress < 6)
                currentProgress = 6
            binding.tvFansGroupNextLvTip.text = "距离升级还差 ${bean.nextRomantic}浪漫值"
        }
        binding.pbFansGroup.progress = currentProgress
        initFragment(bean)
    }

    /**
     * The body is posted to the main thread because it is also reached from the network callbacks.
     */
    internal fun initFragment(bean: FansGroupTaskResponse.DataBean?) {
        runMain {
            // Once the pager is built, later calls return here, so a second response does not
            // replace the task list already shown.
            if (fragments.isNotEmpty()) {
                return@runMain
            }
            val taskFragment = FansGroupTaskFragment.newInstance(
                    anchorUserId,
                    liveId,
                    bean?.taskList
            )
            taskFragment.setTaskClickListener(LiveAudienceFansGroupDialogInitFragmentClosure1x1(this))
            val privilegeFragment = FansGroupPrivilegeFragment.newInstance(
                    anchorUserId
            )
            privilegeFragment.setResultListener(LiveAudienceFansGroupDialogInitFragmentClosure1x2(this))
            fragments.clear()
            fragments.add(taskFragment)
            fragments.add(privilegeFragment)
            binding.fansViewPager.adapter =
                LazyFragmentPagerAdapter0(childFragmentManager, fragments)
            val tabTitleArray = arrayOf("任务", "权益")
            binding.tabLayout.setupWithViewPager(
                    binding.fansViewPager,
                    tabTitleArray
            )
            binding.tabLayout.setIndicatorColors(
                    Color.parseColor("#FF7FA5"),
                    Color.parseColor("#00FFD3E0")
            )
            binding.fansViewPager.addOnPageChangeListener(LiveAudienceFansGroupDialogInitFragmentClosure1x3(this))
        }
    }

    /**
     * Gives the selected tab 16sp text and every other tab 15sp. It loops over fragments so that
     * each index has a title view.
     */
    internal fun updateTabTextSize(position: Int) {
        for ((index, fragment) in fragments.withIndex()) {
            val tab =
                    binding.tabLayout.getTitleView(index)
            if (position == index) {
                tab.textSize = 16F
            } else {
                tab.textSize = 15F
            }
        }
    }

    /**
     * Names longer than 4 characters are cut to 4 plus "...", so "ABCDEFG" becomes "ABCD...". With
     * a null anchorName the group title keeps its layout text.
     */
    fun initView() {
        val name: String? = anchorName?.run {
            if (this.length > 4) {
                this.substring(0, 4) + "..."
            } else {
                this
            }
        }
        if (name != null) {
            binding.tvGroupName.text = "${name}的粉丝团"
        }
        binding.tvJoinFansGroup.text = "加入粉丝团（粉丝灯牌）"
        // The privilege section in the header is always hidden here, whatever the joined state.
        binding.llFansGroupPrivilege.visibility = View.GONE
        if (!joinedGroup) {
            binding.joinGroup.visibility = View.GONE
            binding.notJoinGroup.visibility = View.VISIBLE
            binding.tvJoinFansGroup.setOnClickListener(joinClickListener)
        } else {
            binding.joinGroup.visibility = View.VISIBLE
            binding.notJoinGroup.visibility = View.GONE
        }
        // Opens the fans rules page in a translucent web screen.
        binding.ivFaq.setOnClickListener {
            TranslucentWebActivity.startSimple(
                    context,
                    WebUrls.buildCommonUrl(WebUrls.fansRulesUrl),
                    "规则"
            )
        }
        binding.tvGroupMember.setOnClickListener {
            showMemberListDialog()
        }
    }

    /**
     * Does nothing while the member list is showing. Otherwise it builds a fresh
     * AudienceFansMemberDialog each time from the current anchor fields and memberNum.
     */
    private fun showMemberListDialog() {
        if (memberListDialog != null && memberListDialog!!.dialog?.isShowing == true) {
        } else {
            // 在主线程中创建并弹出成员列表
            runMain {
                memberListDialog = AudienceFansMemberDialog()
                memberListDialog!!.anchorName = anchorName
                memberListDialog!!.anchorId = liveId
                memberListDialog!!.memberNum = memberNum
                memberListDialog!!.roomId = anchorUserId
                memberListDialog!!.setResultListener(LiveAudienceFansGroupDialogShowMemberListDialogClosure1x1(this))
                memberListDialog!!.show(childFragmentManager, "memberList")
            }
        }
    }

    /**
     * Sets the same two DialogFragment flags that show sets, then adds the dialog with
     * commitAllowingStateLoss so it can be shown after the host has saved its state. If either
     * field is missing or cannot be accessed, the error is printed and the add still goes ahead.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // 通过反射修改 DialogFragment 的显示状态，以便使用 commitAllowingStateLoss 添加
        try {
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns without showing anything if the manager is destroyed. Otherwise it first commits a
     * removal of this dialog and then shows it. Any exception from either step is printed and
     * swallowed, so the caller gets no signal that the dialog was not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) {
            return
        }

        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setJoinClickListener(listener: View.OnClickListener) {
        this.joinClickListener = listener
    }

    /**
     * Stores the task callback without changing any view, so it can be set at any time.
     */
    fun setTaskListener(listener: ((taskId: String) -> kotlin.Unit)) {
        this.taskListener = listener
    }

    fun getLiveId(): String? {
        return liveId
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    fun getJoinedGroup(): Boolean {
        return joinedGroup
    }

    /**
     * Only initView and onActivityCreated read this value, so a change after the dialog is shown
     * does not update the layout.
     */
    fun setJoinedGroup(joinedGroup: Boolean) {
        this.joinedGroup = joinedGroup
    }

    /** A member's card asked for from the member list: handed on to the result listener */
    internal fun onUserCardListener(liveId: String?, anchorId: String?, nickName: String?, userId: String?) {
        resultListener?.invoke(liveId ?: "", anchorId ?: "", nickName ?: "", userId ?: "")
    }

    /**
     * Replaces any earlier listener. Only the most recent one receives the member card values.
     */
    fun setResultListener(resultListener: (userId: String, userName: String, avatarUrl: String, level: String) -> kotlin.Unit) {
        this.resultListener = resultListener
    }

    fun getAnchorUserId(): String? {
        return anchorUserId
    }

    fun setAnchorUserId(anchorUserId: String?) {
        this.anchorUserId = anchorUserId
    }

    fun getAnchorAvatar(): String? {
        return anchorAvatar
    }

    fun setAnchorAvatar(anchorAvatar: String?) {
        this.anchorAvatar = anchorAvatar
    }

    fun getAnchorName(): String? {
        return anchorName
    }

    fun setAnchorName(anchorName: String?) {
        this.anchorName = anchorName
    }

    /**
     * Dismisses only while the dialog is attached to a fragment manager, so calling it on a dialog
     * that was never shown does nothing.
     */
    override fun dismissAllowingStateLoss() {
        if (fragmentManager != null) {
            super.dismissAllowingStateLoss()
        }
    }
}
