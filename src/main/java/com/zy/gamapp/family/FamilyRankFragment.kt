/*
 * Shows a family ranking list, with the current user's own rank pinned in a separate card.
 * initView puts the page into its loading state and binds the adapter to the shared list. initData
 * then calls loadData, whose response switches the state layout to content, empty or error, fills
 * the pinned card through bindMyRank and appends the ranks to list. The list rows and the pinned
 * card style noble level, hidden identity, gender, age and avatar in the same way. Subclasses can
 * replace the adapter, the pinned-card binding, the click handling and the likeType sent with the
 * query.
 */
package com.zy.gamapp.family

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.qcloud.tim.uikit.modules.message.ext.anonymousOrNomarlAvatar
import com.tencent.qcloud.tim.uikit.modules.message.ext.bindMysteriousMan
import com.tencent.qcloud.tim.uikit.modules.message.ext.bindNobleIcon
import com.tencent.qcloud.tim.uikit.modules.message.ext.bindNobleTextColor
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.formatCount
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.FragmentFamilyRankPageBinding
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.GlideKtxUtils
import java.util.ArrayList

open class FamilyRankFragment : BaseMvvmFragment<FragmentFamilyRankPageBinding, FamilyViewModel>() {

    lateinit var recyclerView: RecyclerView
    override val viewModel: FamilyViewModel by viewModels()
    /**
     * createAdapter runs during construction, before initView, so an override must not rely on
     * subclass properties that are initialized later.
     */
    var adapter: BaseQuickAdapter<Rank, BaseViewHolder> = createAdapter()


    private fun loadData() {
        // The observer is tied to this fragment. A failure and a nonzero resultCode both end in
        // the error state, with the message taken from the callback or from resultInfo.
        viewModel.queryFamilyBeatingHeartRank(1, likeType, object : GamResponseObserver<FamilyHeartBeatRank>(this) {

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.commonPager.stateLayout.showError( msg)
            }

            override fun onSuccessful(response: GamResponse<FamilyHeartBeatRank>) {
                if (response.resultCode == 0) {
                    // A missing data or ranks field is treated as an empty list, so the empty
                    // state is shown instead of a crash.
                    val ranks = response.data?.ranks ?: arrayListOf<Rank>()
                    if(ranks.isNotEmpty()){
                        binding.commonPager.stateLayout.showContent()
                    }else{
                        binding.commonPager.stateLayout.showEmpty()
                    }
                    val myRank = response.data?.myRank
                    // The pinned card is bound only when myRank is present; otherwise it keeps the
                    // layout's initial content and visibility.
                    myRank?.let {
                        bindMyRank(it, ranks)
                    }
                    // list is the same instance handed to setNewInstance in initView, so appending
                    // and notifying is enough to refresh the rows. Ranks are added after whatever
                    // list already holds rather than replacing it.
                    list.addAll(ranks)
                    adapter.notifyDataSetChanged()
                } else {
                    binding.commonPager.stateLayout.showError(response.resultInfo)
                }
            }

        })

    }

    /**
     * datas is only checked for emptiness here, so the card is hidden whenever the ranking itself
     * is empty, even if myRank exists.
     */
    open fun bindMyRank(myRank: Rank, datas: ArrayList<Rank>) {
        binding.cardView.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
        val userBase = myRank.userBase
        binding.myRankContainer.tvNickName.text = userBase.nickName
        // Hidden users skip the noble styling and get bindMysteriousMan instead, with the same
        // fallback text color.
        if (!userBase.hideMyself) {
            binding.myRankContainer.tvNickName.bindNobleIcon( myRank.userBase.nobleCardLevel)
            binding.myRankContainer.tvNickName.bindNobleTextColor(
                myRank.userBase.nobleCardLevel,
                ContextCompat.getColor(requireActivity(), R.color.black333)
            )
        } else {
            binding.myRankContainer.tvNickName.bindMysteriousMan(
                 true,
                ContextCompat.getColor(requireActivity(), R.color.black333)
            )
        }
        binding.myRankContainer.rank.text = myRank.rank.toString()

        val age: TextView = binding.myRankContainer.tvAge
        val ivHead: ShapeableImageView = binding.myRankContainer.ivHead
        binding.myRankContainer.btnMessage.text = formatCount( myRank.rankValue)

        // A gender value of 2 selects the women-styled icon, background, text color and avatar
        // stroke. Any other value, including 0, uses the man-styled set.
        if (userBase.gender == 2) {
            age.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.zentetec_ic_women_8),
                null,
                null,
                null
            )
            age.setBackgroundResource(R.drawable.zentetec_bg_age_women_radius12)
            age.setTextColor(resources.getColor(R.color.sex_women))
            ivHead.strokeColor =
                ColorStateList.valueOf(Color.parseColor("#FFB0E4"))
        } else {
            age.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.zentetec_ic_man_8),
                null,
                null,
                null
            )
            age.setBackgroundResource(R.drawable.zentetec_bg_age_man_radius12)
            age.setTextColor(resources.getColor(R.color.sex_man))
            ivHead.strokeColor =
                ColorStateList.valueOf(Color.parseColor("#80CAFF"))
        }
        // An age of 0 shows a fixed placeholder text instead of the number.
        age.text = if (userBase.age == 0) "未知" else userBase.age.toString()

        // The avatar URL goes through anonymousOrNomarlAvatar with hideMyself, and the image load
        // is scoped to this fragment.
        GlideKtxUtils.loadSizedImageFromFragment(
            this@FamilyRankFragment,
            userBase.headImgUrl.anonymousOrNomarlAvatar(userBase.hideMyself),
            ivHead
        )
        // A rank above 1 shows the gap to the next place up, for example rank 5 with distanceValue
        // 1200 shows the prefix label plus formatCount(1200). Exactly 1 leaves the distance view
        // as the layout set it. 0 means unranked, so the rank shows a dash and the gap is the one
        // to entering the list.
        if (myRank.rank > 1) {
            binding.myRankContainer.distance.visibility = View.VISIBLE
            binding.myRankContainer.distance.text =
                "距离上一名：" + formatCount( myRank.distanceValue)
        }
        if (myRank.rank == 0) {
            binding.myRankContainer.rank.text = "-"
            binding.myRankContainer.distance.visibility = View.VISIBLE
            binding.myRankContainer.distance.text =
                "距离上榜：" + formatCount( myRank.distanceValue)
        }

        // The listener captures this myRank, so binding again replaces it with a listener for the
        // newer rank.
        ivHead.setOnSingleClickListener {
            if (myRank.userBase.hideMyself) {
                ToastUtils.showShort("无法查看神秘人身份信息！")
                return@setOnSingleClickListener
            }
            Router.jumpToUserProfile(myRank.userId.toString())
        }
    }

    /**
     * Set only by create; because it is lateinit, reading it on an instance built any other way
     * throws.
     */
    open lateinit var  familyRankBottomSheetDialogFragment: FamilyRankBottomSheetDialogFragment
    var list = arrayListOf<Rank>()
    /**
     * Passed to queryFamilyBeatingHeartRank as the second argument; create overrides the default
     * of 1.
     */
    open var likeType = 1

    companion object {
        /**
         * Assigns both values directly on the new instance before it is attached, so initData
         * sends the chosen likeType.
         */
        fun create(familyRankBottomSheetDialogFragment: FamilyRankBottomSheetDialogFragment,type: Int): FamilyRankFragment {
            val familyRankFragment = FamilyRankFragment()
            familyRankFragment.familyRankBottomSheetDialogFragment = familyRankBottomSheetDialogFragment
            familyRankFragment.likeType = type
            return familyRankFragment
        }
    }

    override fun initView() {
        // 使用 StateLayout 来管理页面状态，这里设置为加载中
        binding.commonPager.stateLayout.showLoading()
        recyclerView = binding.commonPager.recyclerView
        recyclerView.setBackgroundColor(Color.TRANSPARENT)
        recyclerView.setAdapter(adapter)
        // The bottom padding of 100dp, converted to pixels, leaves space below the last row.
        recyclerView.setPadding(0, 0, 0, dpToPx(100))
        adapter.setNewInstance(list)


        recyclerView.setLayoutManager( LinearLayoutManager(requireActivity()))
        // Only views registered with addChildClickViewIds reach this listener; in the default
        // adapter that is just the avatar.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            clickItem(view, i)
        }
    }

    /**
     * i is the adapter position and indexes list directly, which works because list is the
     * adapter's data.
     */
    open fun clickItem(view: View, i: Int) {
        when (view.id) {
            R.id.iv_head -> {
                if (list[i].userBase.hideMyself) {
                    ToastUtils.showShort("无法查看神秘人身份信息！")
                    return
                }

                Router.jumpToUserProfile(list[i].userId.toString())
            }
        }
    }

    override fun initData() {
        loadData()
    }

    open fun createAdapter(): BaseQuickAdapter<Rank, BaseViewHolder> {
        return FamilyRankAdapter()
    }

    /**
     * An inner class, so it can pass the fragment to the image loader and resolve resources
     * through the adapter's context.
     */
    open inner class  FamilyRankAdapter  :
        BaseQuickAdapter< Rank, BaseViewHolder>(R.layout.item_family_heart_beat_rank) {
        var share: Boolean = false

        init {
            addChildClickViewIds(R.id.iv_head)
        }

        /**
         * Repeats the pinned-card styling for each row. Both sides of every branch set the same
         * views, so recycled holders do not keep state from an earlier row.
         */
        override fun convert(baseViewHolder: BaseViewHolder, rank: Rank) {
            val userBase = rank.userBase
            baseViewHolder.setText(R.id.tv_nick_name, userBase.nickName)
            // Here the rank goes through formatCount, unlike the pinned card, which uses toString.
            baseViewHolder.setText(R.id.rank, formatCount( rank.rank))
            val age: TextView = baseViewHolder.getView(R.id.tv_age)
            val ivHead: ShapeableImageView = baseViewHolder.getView(R.id.iv_head)
            if (!userBase.hideMyself) {
                (baseViewHolder.getView(R.id.tv_nick_name) as TextView).bindNobleIcon( rank.userBase.nobleCardLevel)
                (baseViewHolder.getView(R.id.tv_nick_name) as TextView).bindNobleTextColor(
                    rank.userBase.nobleCardLevel,
                    ContextCompat.getColor(context, R.color.black333)
                )
            } else {
                (baseViewHolder.getView(R.id.tv_nick_name) as TextView).bindMysteriousMan(
                     true,
                    ContextCompat.getColor(context, R.color.black333)
                )
            }

            baseViewHolder.setText(R.id.btn_message, formatCount( rank.rankValue))
            if (userBase.gender == 2) {
                age.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawable(R.mipmap.zentetec_ic_women_8),
                    null,
                    null,
                    null
                )
                age.setBackgroundResource(R.drawable.zentetec_bg_age_women_radius12)
                age.setTextColor(context.resources.getColor(R.color.sex_women))
                ivHead.strokeColor =
                    ColorStateList.valueOf(Color.parseColor("#FFB0E4"))
            } else {
                age.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawable(R.mipmap.zentetec_ic_man_8),
                    null,
                    null,
                    null
                )
                age.setBackgroundResource(R.drawable.zentetec_bg_age_man_radius12)
                age.setTextColor(context.resources.getColor(R.color.sex_man))
                ivHead.strokeColor =
                    ColorStateList.valueOf(Color.parseColor("#80CAFF"))
            }
            age.text = if (userBase.age == 0) "未知" else userBase.age.toString()

            GlideKtxUtils.loadSizedImageFromFragment(
                this@FamilyRankFragment,
                userBase.headImgUrl.anonymousOrNomarlAvatar(userBase.hideMyself),
                (baseViewHolder.getView(R.id.iv_head) as ImageView)
            )
        }
    }

}
