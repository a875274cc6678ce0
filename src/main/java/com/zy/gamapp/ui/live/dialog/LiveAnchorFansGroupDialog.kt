/*
 * Shows the anchor's fans-group panel as a bottom dialog whose size and position are set in
 * onActivityCreated. One request loads the group header and the first page of day-rank members;
 * the response fills the header and builds a two-tab pager of member fragments. The member list,
 * name editor and inactive-member panels share one area and are switched by visibility.
 * fansNameStatus (1 means under review) decides whether the review badge or the edit icon shows.
 * onUserCardListener is lateinit, so the caller must assign it before any member fragment reports
 * a tap.
 */
package com.zy.gamapp.ui.live.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogAnchorFansGroupPannelBinding
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter0
import com.zy.gamapp.ui.live.fragment.FansGroupMemberFragment
import com.zy.gamapp.ui.mine.web.TranslucentWebActivity
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 主播端粉丝团 DialogFragment
 */
class LiveAnchorFansGroupDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; every listener and callback below reads it, so none may run before
     * the view exists.
     */
    private lateinit var binding: DialogAnchorFansGroupPannelBinding
    /**
     * Holds the two rank fragments; a non-empty list means the pager is already built, which keeps
     * setupViewPager to one run.
     */
    private val fragments = ArrayList<Fragment>()


    /**名称审核状态，1审核中 */
    private var fansNameStatus = 0
    /**
     * anchorId and liveId are read in onViewCreated and loadMembers, so the caller sets them
     * before the dialog is shown.
     */
    var anchorId: String? = null
    var extraName: String? = null
    var liveId: String? = null
    /**
     * Copied from the response and passed to both rank fragments; stays 0 if the pager is built
     * after a failed load.
     */
    private var memberNum = 0

    /**
     * Created and attached in onViewCreated, before the inactive panel is ever opened.
     */
    private var inactiveMemberFragment: FansGroupMemberFragment? = null

    /**
     * 点击用户卡片
     */
    lateinit var onUserCardListener: (String?, String?, String?, String?) -> Unit

    /**
     * Applies the transparent bottom-sheet style, the same style getTheme returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置样式
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    /**
     * The soft-input mode set here is applied again in onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // 始终隐藏软键盘，且不因软键盘调整布局
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAnchorFansGroupPannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reapplies the hidden-keyboard, no-resize mode each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        // 在 onStart 中再次设置软键盘模式
        dialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    /**
     * loadMembers starts the request first; its callback arrives later, after the click listeners
     * below are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadMembers()


        binding.tvGroupNameEdit.setOnClickListener {

            // While a name is under review, the editor cannot be opened.
            if (fansNameStatus == 1) {
                ToastUtil.toastShortMessage("名称审核中，请等待")
                return@setOnClickListener
            }
            binding.memberGroup.visibility = View.GONE
            binding.inactiveMemberLayout.visibility = View.GONE
            binding.updateNameLayout.visibility = View.VISIBLE
            binding.ivFansNameStatus.visibility = View.GONE
        }

        // Recolours the submit button: pink when the field has text, grey when it is empty.
        binding.etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if ("$p0".isNotEmpty()) {
                    binding.tvSubmit.setTextColor(Color.parseColor("#FF5CA1"))
                } else {
                    binding.tvSubmit.setTextColor(Color.parseColor("#A7A7A7"))
                }
            }

        })

        // An empty name shows a prompt instead of sending a request.
        binding.tvSubmit.setOnClickListener {
            if (binding.etGroupName.text.toString().isNotEmpty()) {
                submitGroupName(binding.etGroupName.text.toString())
            } else {
                ToastUtil.toastShortMessage("请输入粉丝团名称")
            }
        }
        // Returns to the member panel, closes the keyboard and restores either the review badge or
        // the edit icon from fansNameStatus.
        binding.ivEditBack.setOnClickListener {
            binding.memberGroup.visibility = View.VISIBLE
            binding.updateNameLayout.visibility = View.GONE
            binding.inactiveMemberLayout.visibility = View.GONE

            KeyboardUtils.hideSoftInput(binding.etGroupName)
            if (fansNameStatus == 1) {
                binding.ivFansNameStatus.visibility = View.VISIBLE
                binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                binding.ivFansNameStatus.visibility = View.GONE
                binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_ic_fans_group_name_edit, 0)
            }

        }

        // Uses 0 as the member count and 1 as the fourth argument, where the rank tabs use 2 and
        // 3; it gets no preloaded list.
        inactiveMemberFragment = FansGroupMemberFragment.newInstance(anchorId, liveId, 0, 1,null)
        inactiveMemberFragment?.setOnActionListener { r, u ->
            onUserCardListener(anchorId, liveId, u, r)
        }

        // commitNowAllowingStateLoss attaches the fragment synchronously, whichever panel is
        // visible.
        inactiveMemberFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.flInactiveMember, it)
                .commitNowAllowingStateLoss()

        }

        // Shows only the inactive-member panel and hides the review badge while it is open.
        binding.tvInactiveMember.setOnClickListener {
            binding.memberGroup.visibility = View.GONE
            binding.updateNameLayout.visibility = View.GONE
            binding.inactiveMemberLayout.visibility = View.VISIBLE
            binding.ivFansNameStatus.visibility = View.GONE
        }

        // Same restore logic as ivEditBack, but removes the drawables by resource id 0 instead of
        // null.
        binding.ivInactiveMemberBack.setOnClickListener {
            binding.memberGroup.visibility = View.VISIBLE
            binding.updateNameLayout.visibility = View.GONE
            binding.inactiveMemberLayout.visibility = View.GONE
            if (fansNameStatus == 1) {
                binding.ivFansNameStatus.visibility = View.VISIBLE
                binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                binding.ivFansNameStatus.visibility = View.GONE
                binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_ic_fans_group_name_edit, 0)
            }
        }

        // Opens the fans-group rules page in a translucent web activity.
        binding.ivFaq.setOnClickListener {
            TranslucentWebActivity.startSimple(context, WebUrls.buildCommonUrl(WebUrls.fansRulesUrl), "规则")
        }
    }


    /**
     * 显示待审核的名称
     */
    private fun showNameEdit(name: String?) {
        // Called after a successful submit: switches back to the member panel, shows the submitted
        // name and sets review state locally without reloading, so later edit clicks are blocked.
        binding.memberGroup.visibility = View.VISIBLE
        binding.updateNameLayout.visibility = View.GONE
        binding.inactiveMemberLayout.visibility = View.GONE

        KeyboardUtils.hideSoftInput(binding.etGroupName)
        binding.tvGroupNameEdit.text = name
        binding.ivFansNameStatus.visibility = View.VISIBLE
        fansNameStatus = 1
        binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * 绑定数据
     */
    private fun bindGroupInfo(data: FansGroupMemberResponse) {

        // Takes status and member count from the server, replacing any local review state.
        fansNameStatus = data.fansNameStatus
        memberNum = data.memberNum

        // Nicknames longer than four characters are cut: "ABCDEFG" becomes "ABCD...", while "ABCD"
        // stays as it is.
        val anchorName = if (data.anchorNickName.length > 4) {
            "${data.anchorNickName.substring(0, 4)}..."
        } else {
            data.anchorNickName
        }
        binding.tvGroupName.text = "${anchorName}的粉丝团"
        binding.tvGroupMember.text = "成员：${data.memberNum}人"
        binding.tvActiveMember.text = "点亮：${data.lightNum}人"
        binding.tvGroupNameEdit.text = data.fansName
        // Only the review state changes the icons here; otherwise the layout's default drawables
        // stay.
        if (fansNameStatus == 1) {
            binding.ivFansNameStatus.visibility = View.VISIBLE
            binding.tvGroupNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        setupViewPager(data)
    }

    private fun setupViewPager(data: FansGroupMemberResponse?) {
        // Stops a second build, for example when the load is repeated after the first one.
        if (fragments.isNotEmpty()) return

        val titles = arrayOf("日榜", "总榜")

        // The day tab gets the member list from the response (null after a failed load); the total
        // tab always gets null.
        val dayRankFragment: FansGroupMemberFragment =
            FansGroupMemberFragment.newInstance(anchorId, liveId, memberNum, 2, data?.list)
        val totalRankFragment = FansGroupMemberFragment.newInstance(anchorId, liveId, memberNum, 3,null)

        dayRankFragment.setOnActionListener { r, u ->
            onUserCardListener(anchorId, liveId, u, r)
        }

        totalRankFragment.setOnActionListener { r, u ->
            onUserCardListener(anchorId, liveId, u, r)
        }

        fragments.add(dayRankFragment)
        fragments.add(totalRankFragment)

        // 配置ViewPager
        binding.viewPager.adapter = LazyFragmentPagerAdapter0(childFragmentManager, fragments)

        // 设置TabLayout标题
        binding.tabLayout.setTabData(titles)

        // 设置TabLayout指示器渐变颜色
        binding.tabLayout.setIndicatorColors(
            *intArrayOf(
                Color.parseColor("#FFA5C5"),
                Color.parseColor("#FF61A4")
            )
        )

        // Tab clicks move the pager, and the page listener below moves the tab, so the two stay in
        // step.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })


        // ViewPager与TabLayout的联动
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding.tabLayout.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    /**
     * 请求面板数据
     */
    private fun loadMembers() {

        // Asks for the first page of 30 members, with type 2 and the current user's id.
        val map = ArrayMap<String, Any?>()
        map["anchorUserId"] = anchorId
        map["liveId"] = liveId
        map["type"] = 2
        map["userId"] = UserInfo.getInstance().getUserId()
        map["curPage"] = 1
        map["pageSize"] = 30

        NetUtils.postLiveRequest(
            this,
            53,
            "requestParam",
            map,
            FansGroupMemberResponse::class.java,
            object : ResultCallback<FansGroupMemberResponse>() {
                override fun onSuccess(data: FansGroupMemberResponse) {

                    // If responseBean is null, nothing is bound and the pager is never built.
                    data.responseBean?.let { d ->
                        bindGroupInfo(d)
                    }

                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    // After a failure the pager is still built without preloaded data, so both
                    // tabs still appear.
                    setupViewPager(null)
                }
            })
    }


    /**
     * 提交粉丝团名称
     */
    private fun submitGroupName(name: String?) {

        // Sends the new name as content with authType 4.
        val map = ArrayMap<String, Any?>()
        map["authType"] = 4
        map["content"] = name

        NetUtils.postLiveRequest(
            this,
            26,
            "requestParam",
            map,
            BaseResponse::class.java,
            object : ResultCallback<BaseResponse<*>?>() {
                // The response body is ignored; success alone moves the panel into review state.
                override fun onSuccess(data: BaseResponse<*>?) {
                    ToastUtil.toastShortMessage("提交成功，请等待审核")
                    showNameEdit(name)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }




    /**
     * Pins the window to the bottom edge with no offset and the MenuPopup animation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        val params = window!!.attributes
        params.x = 0
        params.y = 0
        params.gravity = Gravity.BOTTOM

        params.windowAnimations = R.style.MenuPopup
        window.attributes = params
        // Full screen width, with 480dp converted to pixels by AutoSizeUtils for the height.
        window.setLayout(ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(context, 480f))
    }


    /**
     * Returns the same style given to setStyle in onCreate.
     */
    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }


}
