/*
 * A fragment that shows a ranking, with its first three members on a podium of fixed views, later
 * members in a RecyclerView list, and a bottom card for a single pointed member. The arguments
 * from newInstance are read in onCreate and choose one of three color schemes in initView.
 * initData starts an auto refresh, whose listener calls requestRank; the view model's callback
 * feeds updateRankList, which fills the podium, the list and the bottom card. rankMembers keeps
 * the last full list so that podium clicks and list item clicks both reach memberClickListener.
 */
package com.zy.gamapp.ui.live.fragment

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentPopularityListBinding
import com.zy.gamapp.model.responseBean.RankMember
import com.zy.gamapp.model.responseBean.RankMemberResponse
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.PopularityMemberAdapter
import com.zy.gamapp.utils.CommonUtils
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.toggleVisibility

class PopularityFragment: BaseMvvmFragment<FragmentPopularityListBinding, PopularityListViewModel>() {
    private val viewModelLazy = viewModels<PopularityListViewModel>()
    /**
     * Sent to the view model as the ranking kind. It also picks the color scheme, with TYPE_1/2,
     * TYPE_3/4 and TYPE_5/6 sharing one scheme each.
     */
    var type = TYPE_1
    var anchorId: String? = null
    /**
     * The starting value is kept when type matches no branch in initView, for example 0.
     */
    var highlightColor = Color.parseColor("#6B75FF")
    var adapter: PopularityMemberAdapter? = null
    var memberClickListener: ((RankMember) -> Unit)? = null
    /**
     * Holds the whole list from the last response, podium members included, so onClick can index
     * it by podium position.
     */
    var rankMembers: List<RankMember>? = null

    companion object{
        val TYPE_1 = 1
        val TYPE_2 = 2
        val TYPE_3 = 3
        val TYPE_4 = 4
        val TYPE_5 = 5
        val TYPE_6 = 6

        /**
         * The values travel in the arguments Bundle, so they are read again whenever the fragment
         * is created from it.
         */
        fun newInstance(anchorId: String?, type: Int): PopularityFragment {
            val args = Bundle()
            args.putString("anchorId", anchorId)
            args.putInt("type", type)
            val fragment = PopularityFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, because type decides the colors applied there.
        readArguments()
    }

    override fun initView() {
        // Every branch sets a start color and a transparent end color on the three podium
        // backgrounds, plus the highlight used for scores.
        when (type){
            TYPE_1,
            TYPE_2 -> {
                binding.tvRankBg1.setStartColor(Color.parseColor("#F0F7FF"))
                binding.tvRankBg1.setEndColor(Color.parseColor("#00F0F7FF"))
                binding.tvRankBg2.setStartColor(Color.parseColor("#F0F7FF"))
                binding.tvRankBg2.setEndColor(Color.parseColor("#00F0F7FF"))
                binding.tvRankBg3.setStartColor(Color.parseColor("#F0F7FF"))
                binding.tvRankBg3.setEndColor(Color.parseColor("#00F0F7FF"))

                highlightColor = Color.parseColor("#6B75FF")
            }
            TYPE_3,
            TYPE_4 -> {
                binding.tvRankBg1.setStartColor(Color.parseColor("#FBF1F0"))
                binding.tvRankBg1.setEndColor(Color.parseColor("#00FBF1F0"))
                binding.tvRankBg2.setStartColor(Color.parseColor("#FBF1F0"))
                binding.tvRankBg2.setEndColor(Color.parseColor("#00FBF1F0"))
                binding.tvRankBg3.setStartColor(Color.parseColor("#FBF1F0"))
                binding.tvRankBg3.setEndColor(Color.parseColor("#00FBF1F0"))

                highlightColor = Color.parseColor("#E27749")
            }
            TYPE_5,
            TYPE_6 -> {
                binding.tvRankBg1.setStartColor(Color.parseColor("#FFF6D6"))
                binding.tvRankBg1.setEndColor(Color.parseColor("#00FFF6D6"))
                binding.tvRankBg2.setStartColor(Color.parseColor("#FFF6D6"))
                binding.tvRankBg2.setEndColor(Color.parseColor("#00FFF6D6"))
                binding.tvRankBg3.setStartColor(Color.parseColor("#FFF6D6"))
                binding.tvRankBg3.setEndColor(Color.parseColor("#00FFF6D6"))

                highlightColor = Color.parseColor("#ED9302")
            }
        }

        binding.tvValue1.setTextColor(highlightColor)
        binding.tvValue2.setTextColor(highlightColor)
        binding.tvValue3.setTextColor(highlightColor)
        binding.tvRomantic.setTextColor(highlightColor)

        adapter = PopularityMemberAdapter()
        binding.rcvRank.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false)
        binding.rcvRank.adapter = adapter
        // The adapter gets the same highlight as the podium scores and the bottom card.
        adapter?.setHighlightColor(highlightColor)

        adapter?.setOnItemClickListener { adapter, view, pos ->
            val itemData = adapter.getItemOrNull(pos) as RankMember
            memberClickListener?.invoke(itemData)
        }
        // Every refresh, including the automatic one from initData, fetches the ranking again.
        binding.smartRefreshLayout.setOnRefreshListener {
            requestRank()
        }
        binding.tvRankBg1.setOnClickListener { onClick(it) }
        binding.ivUserHead1.setOnClickListener { onClick(it) }
        binding.tvRankBg2.setOnClickListener { onClick(it) }
        binding.ivUserHead2.setOnClickListener { onClick(it) }
        binding.tvRankBg3.setOnClickListener { onClick(it) }
        binding.ivUserHead3.setOnClickListener { onClick(it) }
    }

    override fun initData() {
        binding.smartRefreshLayout.autoRefresh()
    }

    fun onClick(v: View){
        // 第二名显示在左侧，第一名居中，第三名在右侧
        val pos = when(v.id){
            R.id.tvRankBg1,
            R.id.ivUserHead1 -> 1

            R.id.tvRankBg2,
            R.id.ivUserHead2 -> 0

            R.id.tvRankBg3,
            R.id.ivUserHead3 -> 2

            else -> return
        }

        // A click on an empty slot, for example slot 3 when the list has two members, returns
        // without calling the listener.
        val rank = rankMembers?.let {
            if (it.size > pos) it[pos] else null
        } ?: return

        memberClickListener?.invoke(rank)
    }

    fun readArguments(){
        // Bundle.getInt returns 0 when the key is missing, so the fallback of 1 only applies when
        // there are no arguments at all.
        type = arguments?.getInt("type") ?: 1
        anchorId = arguments?.getString("anchorId")
    }

    fun requestRank(){
        viewModel.requestRankMembers(this, anchorId, type, object : ResultCallback<RankMemberResponse?>(){
            override fun onFailure(code: Int, message: String?) {
                // On failure the spinner is stopped and a toast is shown, and the data already on
                // screen stays as it was.
                binding.smartRefreshLayout.finishRefresh()
                ToastUtil.toastShortMessage(message)
            }

            override fun onSuccess(data: RankMemberResponse?) {
                updateRankList(data?.getResponseBean())
            }
        })
    }

    internal fun updateRankList(response: RankMemberResponse?){
        binding.smartRefreshLayout.finishRefresh()
        // A null response hides the podium group but leaves the list and bottom card unchanged.
        if (response == null){
            binding.group.toggleVisibility(false)
            return
        }
        // The field is set before the empty check, so podium clicks see an empty list once the
        // ranking is empty.
        rankMembers = response.rankMembers
        // The bottom card is updated even when the ranking itself is empty.
        updatePointedMember(response.pointedMember)
        val rankMembers = response.rankMembers
        if (rankMembers.isNullOrEmpty()){
            adapter?.setList(null)
            adapter?.setEmptyView(R.layout.item_empty_search)
            binding.group.toggleVisibility(false)
            return
        }
        binding.group.toggleVisibility(true)
        // With 5 members the adapter receives indices 3 and 4, and the first three go to the
        // podium. With 3 or fewer the list is cleared.
        if (response.rankMembers!!.size > 3){
            adapter?.setList(response.rankMembers!!.subList(3, response.rankMembers!!.size))
        }else{
            adapter?.setList(null)
        }
        val size = response.rankMembers!!.size
        // Slots are emptied first so a shorter list leaves no earlier member on the podium.
        binding.ivUserHead1.setImageDrawable(null)
        binding.tvUserName1.text = ""
        binding.tvValue1.text = ""
        binding.ivUserHead2.setImageDrawable(null)
        binding.tvUserName2.text = ""
        binding.tvValue2.text = ""
        binding.ivUserHead3.setImageDrawable(null)
        binding.tvUserName3.text = ""
        binding.tvValue3.text = ""
        // The loop returns at index 3, because only three podium positions exist.
        for (index in 0 until size) {
            val rankMember = response.rankMembers!![index] as RankMember
            when(index){
                0 -> {
                    ImageLoader2.loadCircle(this, binding.ivUserHead2, rankMember.avatar)
                    binding.tvUserName2.text = rankMember.nick
                    binding.tvValue2.text = CommonUtils.formatCount(rankMember.score.toDouble())
                }
                1 -> {
                    ImageLoader2.loadCircle(this, binding.ivUserHead1, rankMember.avatar)
                    binding.tvUserName1.text = rankMember.nick
                    binding.tvValue1.text = CommonUtils.formatCount(rankMember.score.toDouble())
                }
                2 -> {
                    ImageLoader2.loadCircle(this, binding.ivUserHead3, rankMember.avatar)
                    binding.tvUserName3.text = rankMember.nick
                    binding.tvValue3.text = CommonUtils.formatCount(rankMember.score.toDouble())
                }
                else -> return
            }
        }
    }

    fun updatePointedMember(rankMember: RankMember?){
        if (rankMember == null){
            // Only shadowLayout is hidden here, and clBottom keeps whatever visibility it already
            // had.
            binding.shadowLayout.visibility = View.GONE
            return
        }

        binding.shadowLayout.visibility = View.VISIBLE
        binding.clBottom.visibility = View.VISIBLE
        binding.tvName.text = rankMember.nick
        ImageLoader2.loadCircle(this, binding.ivIcon, rankMember.avatar)

        // Ranks 1 to 3 get larger text with their own gradients, and any other rank gets smaller
        // text in one flat color.
        when(rankMember.rank.toString()){
            "1" ->{
                binding.tvRankNum.textSize = 16f
                setGradientText(binding.tvRankNum, "#FFBE18", "#FFDE89")
            }

            "2" ->{
                binding.tvRankNum.textSize = 16f
                setGradientText(binding.tvRankNum, "#C3CFD3", "#DEE4E6")
            }

            "3" ->{
                binding.tvRankNum.textSize = 16f
                setGradientText(binding.tvRankNum, "#F2B081", "#FFD0B6")
            }

            else ->{
                binding.tvRankNum.textSize = 14f
                setGradientText(binding.tvRankNum, "#CECECE", "#CECECE")
            }
        }
        // A negative score is shown as 0 instead of being formatted.
        if (rankMember.score < 0) {
            binding.tvRomantic.text = "0"
        }else{
            binding.tvRomantic.text = CommonUtils.formatCount(rankMember.score.toDouble())
        }

        /**
         * 当用户排名不超过30且用户的贡献值不低于10时，用户上榜
         * 否则用户未上榜
         */

        if (rankMember.rank <= 30 && rankMember.score >= 10) {
            /**
             * 如果用户的排名小于0，表示用户的排名未上榜
             */
            if (rankMember.rank < 0) {
                binding.tvRankNum.text = "未上榜"
                binding.tvDistance.text = "还差10上榜"
            }else{
                /**
                 * 如果用户的排名等于1，表示用户的排名为第一
                 */
                if (rankMember.rank == 1) {
                    binding.tvRankNum.text = rankMember.rank.toString()
                    binding.tvDistance.text = "优秀的第一名"
                } else {
                    /**
                     * 否则显示距离上一名还差的分数
                     */
                    binding.tvRankNum.text = rankMember.rank.toString()
                    // One point is added so the text shows the score needed to pass the next
                    // member. A distanceScore of 49 displays as 50.
                    binding.tvDistance.text = "还差" + formatDistance(rankMember.distanceScore.toDouble() + 1) + "超过上一名"
                }
            }
        } else {
            binding.tvRankNum.text = "未上榜"
            // This uses the same +1 rule as above, applied here to the score needed to get onto
            // the list.
            binding.tvDistance.text = "还差" + formatDistance(rankMember.distanceScore.toDouble() + 1) + "上榜"
        }
    }

    fun formatDistance(distanceScore: Double): String{
        // Values are capped for display, so 9999 + 1 = 10000 shows "9999+". Smaller values are
        // rounded to whole numbers by "%.0f".
        if (distanceScore >= 10000){
            return "9999+"
        }

        return "%.0f".format(distanceScore)
    }

    fun setGradientText(textView: TextView, startColor: String, endColor: String){
        // The gradient runs vertically from the top of the view to its current height, and CLAMP
        // repeats the end colors past that span.
        val shader = LinearGradient(0f, 0f, 0f, textView.height.toFloat(),
            Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP)
        textView.paint.shader = shader
        // Changing the paint's shader does not trigger a redraw, so invalidate is needed to show
        // the new colors.
        textView.invalidate()
    }

    /**
     * The fragment is returned so this call can be chained after newInstance.
     */
    fun setOnMemberClick(listener: ((RankMember) -> Unit)?): PopularityFragment{
        this.memberClickListener = listener
        return this
    }

    /**
     * viewModels creates the view model on first access, scoped to this fragment, so every later
     * read returns the same instance.
     */
    override val viewModel: PopularityListViewModel
        get() = viewModelLazy.value
}
