/*
 * Shows one noble level's page: a fixed catalogue of 23 rights in a three-column grid, a count of
 * the rights this level holds, a settings icon and an SVGA banner. create() stores the level data
 * in the arguments, and initView() parses it back, marks the held rights, wires clicks and then
 * sets isInitView. bindData(), called from onResume, attaches the adapter once per view and
 * observes the activity-scoped view model's card LiveData, which picks the owner entry and the
 * settings icon visibility. onDestroyView clears the flags and observers so the next view binds
 * again, and startPlay/stopPlay do nothing until the view is ready.
 */
package com.zy.gamapp.ui.noble

import com.chad.library.adapter.base.module.LoadMoreModule
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dallenix.glide.SVGAImageViewDrawableTarget
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.business.Baron
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.NobleRightCard
import com.zy.gamapp.databinding.NoblePageItemBinding
import app.svga.SvgaRequestManager
import com.zy.gamlib.base.ktx.stopSvgaAnimation

class NoblePageFragment : BaseMvvmFragment<NoblePageItemBinding, BusinessViewModel>() {
    /**
     * Set true only as the last step of initView and false in onDestroyView; bindData, startPlay
     * and stopPlay check it so they never touch binding before the view is fully wired.
     */
    private var isInitView = false
    /**
     * Assigned in initView from the arguments, so any read before that throws; getNobleData checks
     * isInitialized for outside callers.
     */
    private lateinit var nobleData: NobleActivity.NobleData

    /**
     * Assigned only by bindNobleRightCard, and only when the card has non-null cardInfo.
     */
    private lateinit var nobleOwner: Baron

    private lateinit var nobleRightCard: NobleRightCard

    /**
     * Scoped to the activity, so every page of the same activity shares one BusinessViewModel and
     * one card LiveData.
     */
    override val viewModel: BusinessViewModel by lazy { ViewModelProvider(requireActivity()).get(BusinessViewModel::class.java) }

    private val adapter = RightAdapter()
    /**
     * Holds a placeholder until buildNobleRight overwrites it, which initView does before writing
     * the count label.
     */
    private var rightCount = 6
    /**
     * Order matters: buildNobleRight marks a prefix of this list by index, so each entry's
     * position must match the level that grants it. The list belongs to the fragment instance, so
     * obtain flags survive view recreation and are never cleared.
     */
    private val nobleRightList: List<NobleRight> = listOf(
        NobleRight(
            1, "贵族勋章",
            "贵族尊贵的身份标识，会在家族/直播间内展示专属贵族勋章", R.mipmap.zentetec_noble_icon_medal,
            R.mipmap.zentetec_noble_icon_medal_not_abtained
        ),
        NobleRight(
            2, "资料卡装扮",
            "家族/直播间内，贵族可享受专属资料卡装扮，彰显身份", R.mipmap.zentetec_noble_icon_data_dress_up,
            R.mipmap.zentetec_noble_icon_data_dress_up_not_abtained
        ),
        NobleRight(
            3, "贵族头像框",
            "家族/直播间内，贵族享有专属头像装扮，彰显独特", R.mipmap.zentetec_noble_icon_frame,
            R.mipmap.zentetec_noble_icon_frame_not_abtained
        ),
        NobleRight(
            4, "贵族礼物", "贵族专享的特殊礼物", R.mipmap.zentetec_noble_icon_exclusive_gift,
            R.mipmap.zentetec_noble_icon_exclusive_gift_not_abtained

        ),
        NobleRight(
            5, "直播专属席位", "开通贵族后，将在直播间拥有专属的展示席位", R.mipmap.zentetec_noble_icon_live_stream_seat,
            R.mipmap.zentetec_noble_icon_live_stream_seat_not_abtained
        ),
        NobleRight(
            6, "开通广播", "开通男爵以上贵族时，将在电视墙进行通知\n开通侯爵以上贵族时，将在全站做广播通知", R.mipmap.zentetec_noble_icon_open_broadcast,
            R.mipmap.zentetec_noble_icon_open_broadcast_not_abtained
        ),
        NobleRight(
            7, "晶钻升级加速", "子爵以上贵族，晶钻特权升级享额外2%经验值加成", R.mipmap.zentetec_noble_icon_quick_upgrade,
            R.mipmap.zentetec_noble_icon_quick_upgrade_not_abtained
        ),
        NobleRight(
            8, "进场通知装扮", "子爵以上贵族，享家族/直播间专属进场通知特效，彰显与众不同", R.mipmap.zentetec_noble_icon_entry_notification_dress_up,
            R.mipmap.zentetec_noble_icon_entry_notification_dress_up_not_abtained
        ),
        NobleRight(
            9, "贵族聊天气泡", "伯爵以上贵族，享有专属的聊天气泡装扮", R.mipmap.zentetec_noble_icon_chatting_bubble,
            R.mipmap.zentetec_noble_icon_chatting_bubble_not_abtained
        ),
        NobleRight(
            10, "贵族防骚扰", "伯爵以上贵族，可自主选择接收哪些用户的私聊消息", R.mipmap.zentetec_noble_icon_anti_harassment,
            R.mipmap.zentetec_noble_icon_anti_harassment_not_abtained
        ),
        NobleRight(
            11, "贵族弹幕", "侯爵以上贵族，享有家族/直播间专属弹幕装扮\n全等级贵族拥有不同次数的免费弹幕", R.mipmap.zentetec_noble_icon_danmu,
            R.mipmap.zentetec_noble_icon_danmu_not_obtained
        ),
        NobleRight(
            12, "低调隐身", "侯爵以上贵族，可进行榜单隐身，家族/直播间进场隐身，他人无法查看", R.mipmap.zentetec_noble_icon_invisible,
            R.mipmap.zentetec_noble_icon_invisible_not_abtained
        ),
        NobleRight(
            13, "贵族座驾", "侯爵以上贵族，进入家族/直播间时，展示专属座驾，万众瞩目", R.mipmap.zentetec_noble_icon_exclusive_seat0,
            R.mipmap.zentetec_noble_icon_exclusive_seat0_not_abtained
        ),
        NobleRight(
            14, "家族@所有人", "公爵以上贵族，每天可在家族内@一次所有人，无视家族身份", R.mipmap.zentetec_noble_icon_family_at,
            R.mipmap.zentetec_noble_icon_family_at_not_abtained
        ),
        NobleRight(
            15, "红包封面", "公爵以上贵族，家族内发送红包，将有专属封面装扮", R.mipmap.zentetec_noble_icon_redpacket_open,
            R.mipmap.zentetec_noble_icon_redpacket_open_not_abtained
        ),
        NobleRight(
            16, "专属客服", "公爵以上贵族专享，任何疑问诉求快速处理", R.mipmap.zentetec_noble_icon_exclusive_customer_service,
            R.mipmap.zentetec_noble_icon_exclusive_customer_service_not_abtained
        ),
        NobleRight(
            17,
            "定制礼物",
            "公爵以上贵族，可联系客服，定制自己专有的礼物",
            R.mipmap.zentetec_noble_icon_customezied_gift,
            R.mipmap.zentetec_noble_icon_customezied_gift_not_abtained
        ),
        NobleRight(
            18,
            "赠送体验卡",
            "公爵以上贵族，可分享给他人，限时体验贵族装扮特权",
            R.mipmap.zentetec_noble_icon_experience_card,
            R.mipmap.zentetec_noble_icon_experience_card_not_abtained
        ),
        NobleRight(
            19,
            "昵称变色",
            "国王以上贵族，全应用展示与众不同的昵称颜色",
            R.mipmap.zentetec_noble_icon_name_change_color,
            R.mipmap.zentetec_noble_icon_name_change_color_not_abtained
        ),
        NobleRight(
            20,
            "上线广播",
            "国王以上贵族登录上线，全站进行广播通知，在人群中耀眼",
            R.mipmap.zentetec_noble_icon_online_broadcast,
            R.mipmap.zentetec_noble_icon_online_broadcast_not_abtained
        ),
        NobleRight(
            21,
            "主播上热门",
            "国王以上贵族，可推荐主播上直播首页热门",
            R.mipmap.zentetec_noble_icon_trending,
            R.mipmap.zentetec_noble_icon_trending_not_abtained
        ),
        NobleRight(
            22, "定制座驾", "国王以上贵族，可联系客服，定制自己专有的座驾装扮",
            R.mipmap.zentetec_noble_icon_customized_seat,
            R.mipmap.zentetec_noble_icon_customized_seat_not_abtained
        ),
        NobleRight(
            23, "防禁言/禁言", "国王以上贵族，直播间内，无法被房管禁言，同时每月可禁言他人30次",
            R.mipmap.zentetec_noble_icon_not_banned,
            R.mipmap.zentetec_noble_icon_not_banned_not_abtained
        ),
    )

    companion object {

        fun create(nobleData: NobleActivity.NobleData): NoblePageFragment {
            val fragment = NoblePageFragment()
            fragment.arguments = Bundle().apply {
                // Saved as JSON under "extraCommon" so the data outlives fragment recreation;
                // initView reads back the same key.
                putString("extraCommon", nobleData.toJson3())
            }
            return fragment
        }
    }

    // Returns null while the arguments have not been parsed yet
    fun getNobleData(): NobleActivity.NobleData? {
        // The isInitialized check avoids an uninitialized-property exception when called before
        // initView has run.
        if (this::nobleData.isInitialized) {
            return nobleData
        }
        return null
    }

    /**
     * Stays null until a card with non-null cardInfo has been bound.
     */
    fun getNobleOnwer(): Baron? {
        if (this::nobleOwner.isInitialized) {
            return nobleOwner
        }
        return null
    }

    // Marks the rights included in the current noble level as obtained
    private fun buildNobleRight() = with(nobleData) {
        // Each type marks a prefix of the list and sets the held count. Example: type 4 marks
        // indices 0..9, so rightCount is 10 and the label reads "10/23". Any type outside 1..6,
        // including 7, marks all 23 entries.
        when (type) {
            1 -> {
                for (i in 0..4) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 5
            }

            2 -> {
                for (i in 0..5) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 6
            }

            3 -> { // 子爵
                for (i in 0..7) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 8
            }

            4 -> { // 伯爵
                for (i in 0..9) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 10
            }

            5 -> { // 侯爵
                for (i in 0..12) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 13
            }

            6 -> { // 公爵
                for (i in 0..17) {
                    nobleRightList[i].obtain = true
                }
                rightCount = 18
            }

            else -> {
                for (i in 0..22) {
                    nobleRightList[i].obtain = true
                }
                rightCount = nobleRightList.size
            }
        }
    }

    /**
     * Makes bindData's body run once per view lifetime; onDestroyView sets it back to true.
     */
    private var isFirstLoad = true

    override fun initData() {
    }


    private fun bindNobleRightCard(nobleRightCard: NobleRightCard) {
        // Without cardInfo nothing is stored, leaving nobleOwner and nobleRightCard as they were.
        val cardInfo = nobleRightCard.cardInfo ?: return
        this.nobleRightCard = nobleRightCard
        // Types 1..7 map to their own fields; any other value falls through to emperor.
        nobleOwner = when (nobleData.type) {
            1 -> cardInfo.knight
            2 -> cardInfo.baron
            3 -> cardInfo.viscount
            4 -> cardInfo.earl
            5 -> cardInfo.marquis
            6 -> cardInfo.duke
            7 -> cardInfo.king
            else -> cardInfo.emperor
        }


        // The settings icon is hidden when there is no privilege card or its cardLevel is 1, 2 or
        // 3; any other level, such as 4, shows it.
        if (this.nobleRightCard.userPrivilegeCard == null) {
            binding.nobleSettingIv.visibility = View.GONE
        } else {
            val cardLevel = this.nobleRightCard.userPrivilegeCard!!.cardLevel
            if (cardLevel == 1 || cardLevel == 2 || cardLevel == 3) {
                binding.nobleSettingIv.visibility = View.GONE
            } else {
                binding.nobleSettingIv.visibility = View.VISIBLE
            }
        }
    }

    fun bindData() {
        // onResume can run many times, so isFirstLoad stops the adapter being reset and observers
        // being added twice; the other checks skip binding while the fragment is detached or its
        // view is not built yet.
        if (!isFirstLoad ||
                isDetached ||
                this.isAdded == false ||
                !isInitView ) {
            return
        }
        isFirstLoad = false
        binding.recyclerview.adapter = adapter
        // The adapter gets a copy of the list in the same order, so click positions index
        // nobleRightList directly.
        adapter.setNewInstance(nobleRightList.toMutableList())

        // Both branches end up observing with the fragment itself as lifecycle owner; null values
        // emitted by the LiveData are ignored.
        if (viewModel.nobleRightCardLvieData.value != null) {
            bindNobleRightCard(viewModel.nobleRightCardLvieData.value!!)
            viewModel.nobleRightCardLvieData.observe(this) { nobleRightCard ->
                nobleRightCard?.let {
                    bindNobleRightCard(it)
                }
            }
        } else {
             viewModel.nobleRightCardLvieData.observe(this) { nobleRightCard ->
                nobleRightCard?.let {
                    bindNobleRightCard(it)
                }
            }
        }
    }

    override fun initView() = with(binding) {
        nobleData = GsonUtils.fromJson<NobleActivity.NobleData>(arguments?.getString("extraCommon"), NobleActivity.NobleData::class.java)
        // Must run before the count label is set below, because it fills in rightCount.
        buildNobleRight()
        // The span of 3 matches the GridLayoutManager's column count set below.
        binding.recyclerview.addItemDecoration(
            GridSpaceDecoration(
                3,
                ConvertUtils.dp2px(1f),
                ConvertUtils.dp2px(35f),
                ConvertUtils.dp2px(1f)
            )
        )
        adapter.setOnItemChildClickListener { _, _, i ->
            if (DoubleClickUtils.isFastDoubleClick(500)) {
                return@setOnItemChildClickListener
            }

            val activity: FragmentActivity? = requireActivity();
            if (activity == null) {
                return@setOnItemChildClickListener
            }

            // For a right this level lacks, the dialog receives the activity's maxNobleData, which
            // needs the host to be a NobleActivity; for a held right it receives this page's own
            // data.
            if (nobleRightList[i].obtain.not()) {
                NobleDialog(requireActivity() as AppCompatActivity).let {
                    it.nobleRight = nobleRightList[i]
                    it.nobleData = (activity as NobleActivity).maxNobleData
                    it
                }.show()

                return@setOnItemChildClickListener
            }
            NobleDialog(requireActivity() as AppCompatActivity).let {
                it.nobleRight = nobleRightList[i]
                it.nobleData = this@NoblePageFragment.nobleData
                it
            }.show()
        }

        binding.recyclerview.layoutManager = GridLayoutManager(requireActivity(), 3)
        // Example: type 1 holds 5 rights, so the label shows "5/23".
        binding.rightCountTv.text = "$rightCount/${nobleRightList.size}"
        // The icon only becomes visible in bindNobleRightCard after nobleRightCard has been
        // assigned, and the sheet receives that card.
        binding.nobleSettingIv.setOnSingleClickListener {
            NobleSettingBottomSheetDialogFragment(requireActivity() as BaseMvvmActivity<*, *>).let {
                it.nobleRightCard = nobleRightCard
                it
            }.show()
        }
        // Set last so the guards elsewhere only pass once the data, list and click handlers are in
        // place.
        isInitView = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
        isInitView = false
        // Observers were registered with the fragment rather than its view as owner, so they are
        // removed here; with the flags reset, the next view's onResume binds again.
        viewModel.nobleRightCardLvieData.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        // Binding here means it runs after initView, and it keeps retrying on each resume until
        // the first bind succeeds.
        bindData()
    }


    fun startPlay() {
        // Returns when the view is not ready or the banner is already animating, so repeated calls
        // do not restart playback.
        if (!isInitView || binding.banner1.isAnimating) {
            return
        }
        // The file name is the noble type, so each level loads its own animation; the URL also
        // serves as the cache key, and the memory cache is skipped.
        val url =
            "https://cdn.example/decorate/noble/modal/${nobleData.type}.svga"

        println("startPlay:$url")

        (Glide.with(this) as SvgaRequestManager)
            .asSvgaResource()
            .load(url)
            .cacheKey(url)
            .skipMemoryCache(true)
            .into(
                SVGAImageViewDrawableTarget(
                    binding.banner1,
                    callback = NoblePageFragmentStartPlayCallback(url, this)
                )
            )
    }

    fun stopPlay() {
        // Before initView there is no banner to stop.
        if (!isInitView) {
            return
        }
        // Hides the banner, stops its animation and then also runs the stopSvgaAnimation helper on
        // the same view.
        binding.banner1.visibility = View.INVISIBLE
        binding.banner1.stopAnimation(true)
        stopSvgaAnimation(binding.banner1)
    }

    /**
     * obtain is declared in the body, so Kotlin leaves it out of the generated equals, hashCode,
     * toString and copy. res is drawn when the right is held, notAbtainedRes otherwise, which
     * defaults to 0.
     */
    data class NobleRight(
        var id: Int,
        val name: String,
        val content: String = "",
        val res: Int,
        var notAbtainedRes: Int = 0
    ) {
        var obtain: Boolean = false
    }


    /**
     * Clicks on each item's container view reach the fragment's item-child click listener set in
     * initView.
     */
    class RightAdapter :
        BaseQuickAdapter<NobleRight, BaseViewHolder>(R.layout.business_layout_recyclerview_image_item),
        LoadMoreModule {
        init {
            addChildClickViewIds(R.id.container)
        }

        /**
         * The icon and the title colour both follow obtain, so held and missing rights look
         * different in the grid.
         */
        override fun convert(holder: BaseViewHolder, item: NobleRight) {
            holder.getView<ImageView>(R.id.image)
                .setImageResource(if (item.obtain) item.res else item.notAbtainedRes)
            holder.getView<TextView>(R.id.title).text = item.name
            holder.getView<TextView>(R.id.content).text = item.content

            if (item.obtain) {
                holder.getView<TextView>(R.id.title).setTextColor(Color.parseColor("#F2E3AD"))
            } else {
                holder.getView<TextView>(R.id.title).setTextColor(Color.parseColor("#717171"))
            }
        }
    }
}
