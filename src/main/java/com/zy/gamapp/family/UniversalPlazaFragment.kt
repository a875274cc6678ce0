/*
 * Builds a family plaza screen: a toolbar with create-family and search actions, a tabbed pager of
 * list fragments, an optional banner header, and a popup that recommends a family. initData starts
 * two independent requests. loadPlazaTab drives the state layout and, on success, adds the banner
 * once and then builds the pager fragments and tabs. loadRecommendFamily opens the recommendation
 * dialog when a usable result arrives. Creating a family runs a local real-name check, then a
 * server condition query, then a protocol web dialog, and only then opens the creation screen. The
 * isAddBannerHeader flag is state kept across reloads so the header is added once.
 */
package com.zy.gamapp.family

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.wire.internal.Internal
import com.youth.banner.indicator.CircleIndicator
import app.analytics.ChannelHelper
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.bindFamilyLevelLabel
import com.zy.gamapp.base.setFragmentAdapter
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.ActivityPlazaBinding
import com.zy.gamapp.databinding.FamilyRecommendItemBinding
import com.zy.gamapp.databinding.RecyclerviewPlazaItemBannerBinding
import com.zy.gamapp.dialogs.WebDialog
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.BannerBean
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.chat.conversation.SearchActivity
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.PointReporter
import com.zy.gamlib.base.ktx.sizeUrlDp60

/**
 * Open so that subclasses can override bindBanner, createFragments and familyPlazaTabLoaded to
 * change the header or the pages while keeping the loading and state handling here.
 */
open class UniversalPlazaFragment : BasePlazaFragment<ActivityPlazaBinding, FamilyViewModel>() {
    companion object {
        /**
         * Takes no arguments and sets none on the new instance.
         */
        fun create(): UniversalPlazaFragment {
            return UniversalPlazaFragment()
        }
    }

    /**
     * The local real-name check short-circuits before any request, so unverified users never reach
     * the server query or the loading indicator.
     */
    private fun clickCreateFamily() {
        if (!CommonUtils.isRealNameVerified()) {
            DialogHelper.getInstance().showRealNameDialog(requireActivity() as AppCompatActivity)
            return
        }

        //创建家族不需要显示无数据。提醒 能否创建家族
        showLoading()
        // hideLoading is called first in both callbacks, so the indicator started just above is
        // cleared whichever way the request ends.
        viewModel.queryCreateFamilyCondition(object :
            GamResponseObserver<Empty>(this@UniversalPlazaFragment) {
            override fun onFailure(
                code: Int,
                msg: String,
            ) {
                hideLoading()
                super.onFailure(code, msg)
                if (msg.isNotBlank()) {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                hideLoading()
                // A zero result code is the only path to the protocol dialog; every non-zero code
                // ends the flow after showing a dialog or toast.
                if (response.resultCode != 0) {
                    if (response.resultCode == 2001) {
                        alertContent(
                            response.resultInfo ?: "",
                            UniversalPlazaFragmentClickCreateFamilyOnSuccessfulClosure1x1
                        )
                    } else if (response.resultCode == 2018) {
                        DialogHelper.getInstance()
                            .showGeneralCertificationDialog(this@UniversalPlazaFragment.activity)
                    } else if (response.resultCode == 2008) {
                        DialogHelper.getInstance()
                            .showRealNameDialog(requireActivity() as AppCompatActivity)
                    } else {
                        // A null or blank resultInfo on an unlisted code produces no feedback at
                        // all.
                        response.resultInfo?.let {
                            if (it.isNotBlank()) {
                                ToastUtils.showShort(it)
                            }
                        }
                    }
                } else {
                    showFamilyOwnerProtocol()
                }
            }
        })
    }

    /**
     * Set on the first bindBanner call and never reset here, so a retry that loads the tabs again
     * cannot stack a second banner header.
     */
    private var isAddBannerHeader = false

    /**
     * Returns at once on every call after the first, even if a later call brings a different
     * banner list.
     */
    open fun bindBanner(appBannerList: java.util.ArrayList<BannerBean>) {

        if (isAddBannerHeader) {
            return
        }
        isAddBannerHeader = true

        // Inflated with attachToRoot false and then added explicitly below, so the header's layout
        // params come from binding.header without attaching it twice.
        val bindingHeader = RecyclerviewPlazaItemBannerBinding.inflate(
            layoutInflater,
            binding.header,
            false
        )

        bindingHeader.root.setPadding(0, 0, 0, 0)
        bindingHeader.banner.setAdapter(UniversalPlazaFragmentBindBannerClosure(appBannerList, this))
        // Only BannerBean items are routed; the jump starts from whatever activity is on top
        // rather than from this fragment's host.
        bindingHeader.banner.setOnBannerListener { data, pos, vh ->
            if (data is BannerBean) {
                val topActivity = ActivityUtils.getTopActivity()
                Router.bannerJump(topActivity, data)
            }
        }
        bindingHeader.banner.setIndicator(CircleIndicator(requireActivity()))
        binding.header.addView(bindingHeader.getRoot())
    }

    /**
     * Builds one PlazaListFragment per tab in the same order as homeTabs, which the pager relies
     * on so page i matches tab name i; an empty list gives no pages.
     */
    open fun createFragments(homeTabs: List<HomeTab>): List<Fragment> {
        val fragments: MutableList<Fragment> = Internal.newMutableList<Fragment>()
        for (homeTab in homeTabs) {
            val plazaListFragment =
                PlazaListFragment()
            plazaListFragment.homeTab = homeTab
            fragments.add(plazaListFragment)
        }
        return fragments
    }

    open fun familyPlazaTabLoaded(homeTabs: List<HomeTab>) {
        // The adapter must be set before TabLayoutMediator.attach, because attach throws when the
        // ViewPager2 has no adapter.
        binding.viewPager2.setFragmentAdapter(
            childFragmentManager,
            lifecycle,
            createFragments(homeTabs)
        )

        // Names come from each tab's remake field, collected in page order for the mediator and
        // the custom views below.
        val tabNames: MutableList<String?> = ArrayList<String?>()
        for (tab in homeTabs) {
            tabNames.add(tab.remake)
        }
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setText(tabNames.get(position))
            })
            .attach()

        // After attach the tab count equals the number of pages, so index i lines up with
        // tabNames.
        val tabCount: Int = binding.tabLayout.getTabCount()
        var tab: TabLayout.Tab?
        for (i in 0..<tabCount) {
            tab = binding.tabLayout.getTabAt(i)
            tab?.setCustomView(getTabView(i, tabNames.get(i)!!))


            // The first tab is styled as selected by hand because the selection listener is added
            // afterwards and will not fire for the initial selection.
            if (i == 0) {
                setTabStatus(tab!!, true)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting a tab changes nothing, so its style stays as set by onTabSelected.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabStatus(tab!!, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { //设置Tab未被选中时的状态
                setTabStatus(tab!!, false)
            }
        })
    }


    /**
     * Looks up the indicator image and label inside the tab's custom view; with no custom view
     * every safe call is skipped and nothing changes. Selected: image shown, black 16sp text.
     * Unselected: image gone, normal typeface, grey 15sp text.
     */
    private fun setTabStatus(tab: TabLayout.Tab, select: Boolean) {
        val tabImgText: ImageView? = tab.getCustomView()?.findViewById<ImageView?>(R.id.tab_img_text)
        val tabText: TextView? = tab.getCustomView()?.findViewById<TextView?>(R.id.tabtext)
        if (select) {
            tabImgText?.visibility = View.VISIBLE
            tabText?.visibility = View.VISIBLE
            tabText?.setTextColor(Color.BLACK)
            tabText?.textSize = 16f
        } else {
            tabText?.setTypeface(null, Typeface.NORMAL)
            tabImgText?.visibility = View.GONE
            tabText?.visibility = View.VISIBLE
            //未选中的tab设置font、color、size
            tabText?.textSize = 15f
            tabText?.setTextColor(Color.parseColor("#888888"))
        }
    }


    /**
     * Inflates with a null parent, as the tab supplies the parent later; the badge is always
     * hidden here and only the label text is set.
     */
    private fun getTabView(position: Int, s: String): View {
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.family_tab_item, null)
        val tv = inflate.findViewById<TextView>(R.id.tabtext)
        val badgeImage = inflate.findViewById<AppCompatImageView>(R.id.badgeImage)
        badgeImage.visibility = View.GONE

        tv.text = s
        return inflate
    }

    /**
     * Moves the state layout through loading, then error, empty or content. Null data shows an
     * error. An empty tab list shows the empty state and returns before any banner or tab is
     * built. Otherwise content is shown, the banner is bound when the list is non-empty, and the
     * tabs are built last.
     */
    private fun loadPlazaTab() {
        binding.stateLayout.showLoading() //显示loading
        viewModel.loadPlazaTab(object : GamResponseObserver<PlazaTab>(this@UniversalPlazaFragment) {
            override fun onFailure(
                code: Int,
                msg: String,
            ) {
                super.onFailure(code, msg)
                binding.stateLayout.showError(msg)
            }

            override fun onSuccessful(response: GamResponse<PlazaTab>) {
                if (response.data == null) {
                    binding.stateLayout.showError("服务异常")
                } else {
                    if (response.data!!.homeTabs.isEmpty()) {
                        binding.stateLayout.showEmpty("暂无数据")
                        return
                    }
                    binding.stateLayout.showContent() //显示内容

                    if (response.data != null) {
                        val appBannerList =
                            response.data!!.appBannerList;
                        if (!appBannerList.isNullOrEmpty()) {
                            bindBanner(appBannerList)
                        }
                    }

                    familyPlazaTabLoaded(response.data!!.homeTabs)
                }
            }
        })
    }

    /**
     * The creation screen opens only from the dialog's positive button, so dismissing the protocol
     * leaves the user on the plaza.
     */
    private fun showFamilyOwnerProtocol() {
        val webDialog = WebDialog(requireActivity() as AppCompatActivity)
        webDialog.positiveBtnClickListener = {
            startActivity(Intent(requireActivity(), CreateFamilyActivity::class.java))
        }
        webDialog.show()
    }

    /**
     * Wires the toolbar: back finishes through the host activity, the right title starts the
     * create-family flow, and the menu icon opens search.
     */
    override fun initView() {
        binding.toolBar.toolbarBackAll.setOnSingleClickListener { requireActivity().onBackPressed() }
        binding.toolBar.root.setBackgroundColor(Color.WHITE)
        binding.toolBar.toolBarRightTitle.setVisibility(View.VISIBLE)
        binding.toolBar.toolBarRightTitle.setText("创建家族")
        binding.toolBar.toolBarRightTitle.setTextSize(12.0f)
        binding.toolBar.toolBarRightTitle.setTextColor(Color.WHITE)
        binding.toolBar.toolBarRightTitle.setBackgroundResource(R.drawable.zentetec_bg_round_8_pink)

        binding.toolBar.toolbarIvMenu.setImageResource(R.mipmap.zentetec_ic_family_search)
        binding.toolBar.toolBarRightTitle.setOnSingleClickListener { this.clickCreateFamily() }
        binding.toolBar.toolbarIvMenu.setOnSingleClickListener {
            SearchActivity.start(
                requireContext(),
                true
            )
        }

        binding.toolBar.toolbarTitle.setText("家族广场")
        binding.toolBar.toolbarTitle.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.black333
            )
        )

        // The error view retries through initData, which reloads the tabs and also repeats the
        // recommendation request, so the popup can appear again on retry.
        binding.stateLayout.onError { msg ->
            findViewById<TextView>(R.id.msg).text = msg.toString()
            val errorContainer = findViewById<View>(R.id.errorContainer)
            errorContainer.setOnClickListener { v: View? ->
                initData()
            }
        }
        binding.stateLayout.onEmpty(UniversalPlazaFragmentInitViewClosure5)
    }

    override fun initObserve() {
    }

    /**
     * Both requests run independently and either may finish first; the recommendation popup does
     * not wait for the tabs to load.
     */
    override fun initData() {
        loadPlazaTab()
        loadRecommendFamily()
    }


    /**
     * Scoped to this fragment by viewModels, so it survives configuration changes and is cleared
     * with the fragment.
     */
    override val viewModel: FamilyViewModel by viewModels<FamilyViewModel>()

    /**
     * Reads a flag from the preferences file named after the current user id; SPUtils returns
     * false when the key was never stored.
     */
    fun isInvalidModel(): Boolean {
        return SPUtils.getInstance(com.tencent.liteav.login.UserInfo.getInstance().userId)
            .getBoolean("sp_is_invalid_mode")
    }

    /**
     * After a 100 ms delay on the main thread, finishes every tracked activity except HomeActivity
     * and ChatActivity, then triggers back on this fragment's activity.
     */
    private fun exitActivity() {
        Handler(Looper.getMainLooper()).postDelayed({
            val activityList = ActivityUtils.getActivityList()
            for (activity in activityList) {
                if (activity is HomeActivity || activity is ChatActivity) {
                } else {
                    activity.finish()
                }
            }
            requireActivity().onBackPressed()
        }, 100)
    }

    /**
     * The popup appears only when resultCode is 0 and data is present, always with outFamily
     * false; failures get just the base observer's handling.
     */
    private fun loadRecommendFamily() {
        viewModel.getFamilyRecommend(object :
            GamResponseObserver<FamilyRecommendNew>(this@UniversalPlazaFragment) {
            override fun onSuccessful(response: GamResponse<FamilyRecommendNew>) {
                if (response.resultCode == 0 && response.data != null) {
                    showRecommendFamily(response.data!!, false)
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
            ) {
                super.onFailure(code, msg)
            }
        })
    }

    /**
     * outFamily switches the tip's visibility, the content margin (110dp against 150dp) and the
     * background drawable; the rest of the card is filled the same way in both cases.
     */
    private fun showRecommendFamily(
        frn: FamilyRecommendNew,
        outFamily: Boolean,
    ) {
        val family = frn.recommendFamily.family
        val popDialog = BusinessDialog(requireActivity() as AppCompatActivity)
        val plazaFamilyItemBinding =
            FamilyRecommendItemBinding.inflate(layoutInflater)

        val plazaItemBinding = plazaFamilyItemBinding.plaza
        if (outFamily) {
            plazaFamilyItemBinding.tvOutTip.setVisible()
        } else {
            plazaFamilyItemBinding.tvOutTip.setGone()
        }

        popDialog.includeView = (plazaFamilyItemBinding.root)
        if (outFamily) {
            popDialog.contentViewMaginTop = (110.dpToPx())
        } else {
            popDialog.contentViewMaginTop = (150.dpToPx())
        }

        LogUtils.e("showRecommendFamily")

        GlideKtxUtils.loadImageFromFragment(
            this,
            family.coverImage.sizeUrlDp60 ?: "",
            plazaItemBinding.avatar
        )

        popDialog.btnViewMaginTop = (25.dpToPx())
        popDialog.btnHeight = (44.dpToPx())
        plazaItemBinding.title.text = family.familyName
        plazaItemBinding.number.text = "" + family.memberNum + "人"
        plazaItemBinding.content.text = family.declaration ?: ""

        // The apply buttons inside the card are hidden because joining goes through the dialog's
        // own button set by block.
        plazaItemBinding.apply.visibility = View.GONE
        plazaItemBinding.applyAddBtn.visibility = View.GONE

        plazaItemBinding.value1.visibility = View.VISIBLE

        family.bindFamilyLevelLabel(plazaItemBinding.level.container)

        // The amount text shows only when a cashbox exists and holds more than zero; otherwise
        // title0 is replaced by a generic invitation and the amount views are hidden.
        if (frn.recommendFamily.familyCashbox != null && frn.recommendFamily.familyCashbox.amount > 0) {
            plazaFamilyItemBinding.title1.text =
                frn.recommendFamily.familyCashbox.amount.toString()
            plazaFamilyItemBinding.title1.visibility = View.VISIBLE
            plazaFamilyItemBinding.title2.visibility = View.VISIBLE
        } else {
            plazaFamilyItemBinding.title0.text = "加入家族，瓜分小金库钻石"
            plazaFamilyItemBinding.title1.visibility = View.GONE
            plazaFamilyItemBinding.title2.visibility = View.GONE
        }

        // The fraction is scaled and truncated, and the province suffix is stripped. For example,
        // 0.356 gives 35.6, which toInt cuts to 35, so a province "广东省" shows "35%广东". A zero
        // value hides the label.
        if (frn.recommendFamily.samePorvMemberPercent > 0.0f) {
            val percent = (frn.recommendFamily.samePorvMemberPercent * 100).toInt()
            plazaItemBinding.value1.text =
                percent.toString() + "%" + (frn.recommendFamily.province ?: "")
                    .replace("省", "")
        } else {
            plazaItemBinding.value1.visibility = View.GONE
        }

        // Shows the share of the opposite gender to the current user; for example 0.5 with a male
        // user gives "50%女", and a zero value hides the label.
        if (frn.recommendFamily.diffGenderPercent > 0.0f) {
            plazaItemBinding.value2.visibility = View.VISIBLE
            val percent = (frn.recommendFamily.diffGenderPercent * 100).toInt()
            if (com.tencent.liteav.login.UserInfo.getInstance().isMan) {
                plazaItemBinding.value2.text =
                    percent.toString() + "%" + "女"
            } else {
                plazaItemBinding.value2.text =
                    percent.toString() + "%" + "男"
            }
        } else {
            plazaItemBinding.value2.visibility = View.GONE
        }

        if (outFamily) {
            popDialog.backgroundRes = (R.drawable.zentetec_family_bg_out)
        } else {
            popDialog.backgroundRes = (R.drawable.zentetec_family_bg_recommend)
        }

        popDialog.btnText = ("加入家族")
        // Runs when the join button is pressed: it records a click point, sends the join request
        // through BridgeHelper with this fragment's view model, then reports a click event tagged
        // with the family id.
        popDialog.block = {
            PointReporter.recordSimpleResultEvent("family_recommend_poup_click")

            val id = family.id
            BridgeHelper.applyFamily(viewModel, "", id.toString(), 0, requireActivity() as AppCompatActivity)

            val eventCode = "family_recommend_click"
            val map: MutableMap<String?, String?> = HashMap<String?, String?>()
            map.put("family", family.id.toString())
            ChannelHelper.getInstance().reportEventWithParams(activity, eventCode, map);
        }
        popDialog.show()

        // The show events are recorded right after show, once per call, so every retry that
        // reopens the popup reports again.
        PointReporter.recordSimpleEvent("family_recommend_poup_show")


        val eventCode = "family_recommend_show"
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        map.put("family", family.id.toString())
        ChannelHelper.getInstance().reportEventWithParams(activity, eventCode, map);
    }


    /**
     * Only delegates to the base class; no extra cleanup happens here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
