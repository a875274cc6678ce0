/*
 * Shows a paged list of operation records for the family held in FamilyCache, with the user ids in
 * each record's text replaced by tappable nicknames. initView connects the adapter, the shared
 * list and a DataLoaderPresenter; loadData reads that presenter, so initView has to run before any
 * load. Each page goes through viewModel.queryFamilyOperationRecord, and its rows or its failure
 * go to the presenter. A failed first page is shown as the pager's error state instead. The
 * load-more listener fetches the following pages from the presenter's page counter.
 */
package com.zy.gamapp.family

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.ChannelHelper
import com.chad.library.adapter.base.module.LoadMoreModule

import family.state.FamilyCache

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentOperationRecordBinding
import com.zy.gamapp.network.model.GamResponse

import java.text.SimpleDateFormat

class FamilyOperationRecordFragment : BaseMvvmFragment<FragmentOperationRecordBinding, FamilyViewModel>() {

    /**
     * Set in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var dataLoaderPresenter: DataLoaderPresenter<FamilyOperationRecord>
    private var familyItem: Family? = null

    lateinit var recyclerView: RecyclerView
    var adapter: OperationsRecordAdapter = OperationsRecordAdapter()
    /**
     * The adapter (through setNewInstance) and the presenter get this same list, so rows the
     * presenter adds are the rows the adapter shows.
     */
    var list = ArrayList<FamilyOperationRecord>()

    companion object {
        fun create(): FamilyOperationRecordFragment {
            val membersFragment = FamilyOperationRecordFragment()
            return membersFragment
        }
    }

    override val viewModel: FamilyViewModel by viewModels()

    /**
     * Returns without a request or an analytics event when no family is cached.
     */
    private fun loadData() {
        val familyWrap = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null

        familyWrap ?: return  // 缓存中没有找到家族 不执行
        // The page is captured before the counter moves, so the callbacks report the page that was
        // asked for. For example, a counter of 1 requests page 1 and leaves 2 for the next
        // load-more.
        val currentPage = dataLoaderPresenter.currentPage
        dataLoaderPresenter.currentPage++

        viewModel.queryFamilyOperationRecord(
            currentPage, (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)!!.family.id,
            object : GamResponseObserver<FamilyOperationRecords>(this) {
                override fun onSuccessful(response: GamResponse<FamilyOperationRecords>) {
                    if (response.resultCode == 0) {
                        // Only resultCode 0 counts as success; null data is passed on as an empty
                        // page.
                        dataLoaderPresenter.loadDataSuccess(currentPage, ArrayList(response.data?.list ?: listOf()))
                    } else {
                        // A failed first page switches the whole pager to the error state, while a
                        // later page only reports a load failure, so rows already shown stay.
                        if (currentPage == 1) binding.commonPager.stateLayout.showError(response.resultInfo)
                        else dataLoaderPresenter.loadFalure(currentPage, response.resultInfo ?: "")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    // Transport failures go to the presenter for every page, the first one
                    // included.
                    dataLoaderPresenter.loadFalure(currentPage, msg)
                }
            })
        // The event is reported on every call, including each load-more, with the family id when
        // one is cached.
        val map = hashMapOf<String, String>()
        val familyWrap1 = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
        if (familyWrap1 != null) {
            map["family"] = familyWrap1.family.id.toString()
        }
        ChannelHelper.getInstance().reportEventWithParams(activity, "family_manage_log_show", map)
    }

    /**
     * Ends any pending load-more before the counter goes back to 1, so the next load fetches the
     * first page again.
     */
    private fun refresh() {
        adapter.loadMoreModule.loadMoreComplete()
        dataLoaderPresenter.currentPage = 1
        loadData()
    }

    override fun initData() {
        binding.commonPager.recyclerView.isNestedScrollingEnabled = false
        val stateLayout = binding.commonPager.stateLayout
        stateLayout.showLoading()
        loadData()
    }

    override fun initView() {
        recyclerView = binding.commonPager.recyclerView
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        dataLoaderPresenter = DataLoaderPresenter(adapter, recyclerView, SwipeRefreshLayout(requireActivity()),
            binding.commonPager.stateLayout, list)
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    class OperationsRecordAdapter :
        BaseQuickAdapter<FamilyOperationRecord, BaseViewHolder>(R.layout.recyclerview_item_operation_record),
        LoadMoreModule {
        /**
         * One formatter is kept for the adapter's lifetime and formats createTime for each row.
         */
        private val simple: SimpleDateFormat
        private val timeFormat = "yyyy-MM-dd HH:mm:ss"

        init {
            simple = SimpleDateFormat(timeFormat)
        }

        override fun convert(holder: BaseViewHolder, item: FamilyOperationRecord) {


            val view: TextView = holder.getView<AppCompatTextView>(R.id.title)
            var content = item.content
            // Keeps the untouched text, because fromStart is searched there before any id is
            // replaced.
            var userName = item.content
            val time = holder.getView<AppCompatTextView>(R.id.content)
            time.text = "操作时间:" + simple.format(item.createTime)
            if (item.fromUserId > 0) {
                var fromStart = -1
                var toStart = -1
                // Every occurrence of the id is replaced, but only the first one found below gets
                // a link.
                content = item.content.replace(item.fromUserId.toString(), item.fromNickName)
                if (item.toUserId > 0) {
                    // Found after the from-id has been replaced, so this index already counts the
                    // from-nickname's length.
                    toStart = content.indexOf(item.toUserId.toString(), 0)
                    content = content.replace(item.toUserId.toString(), item.toNickName)
                    LogUtils.e("toStart:$toStart")
                }
                // An index in the raw text is only right when nothing before it changed length,
                // which the next line handles.
                fromStart = userName.indexOf(item.fromUserId.toString(), 0)
                // Moves fromStart when the to-id came first. For example, raw "34 by 12", with to
                // "Bob" and from "Alice", gives 6 + (3 - 2) = 7, the start of "Alice" in "Bob by
                // Alice".
                if (toStart in 0 until fromStart) fromStart += item.toNickName.length - item.toUserId.toString().length
                val stringBuilder = SpannableStringBuilder(content)
                if (fromStart >= 0) {
                    val blue = Color.parseColor("#487BFF")
                    // Blue, not underlined, and opens the user's profile when tapped.
                    stringBuilder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = blue
                            ds.isUnderlineText = false
                        }

                        override fun onClick(view: View) {
                            Router.jumpToUserProfile(item.fromUserId.toString())
                        }
                    }, fromStart, fromStart + item.fromNickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (toStart >= 0) {
                    val blue = Color.parseColor("#487BFF")
                    stringBuilder.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = blue
                            ds.isUnderlineText = false
                        }

                        override fun onClick(view: View) {
                            Router.jumpToUserProfile(item.toUserId.toString())
                        }
                    }, toStart, toStart + item.toNickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // ClickableSpan only receives taps through LinkMovementMethod, and the view is set
                // up once and then reused across rows.
                if (view.movementMethod == null) view.movementMethod = LinkMovementMethod.getInstance()
                // Mute records add a red duration: under 3600 it is given in minutes, otherwise in
                // whole hours, using integer division. For example, 1800 gives 30 分钟, 5400 gives 1
                // 小时, and 59 gives 0 分钟.
                if (item.operationType == "forbid") {
                    stringBuilder.append("了")
                    val time1Start = stringBuilder.length
                    if (item.muteTime < 3600) {
                        var time1 = ((item.muteTime / 60).toString())
                        // append returns the builder, so the span covers just the digits added
                        // from time1Start.
                        stringBuilder.append(time1).setSpan(
                            ForegroundColorSpan(Color.RED), time1Start,
                            time1Start + time1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        stringBuilder.append("分钟")
                    } else {
                        var time = ((item.muteTime / 3600).toString())
                        stringBuilder.append(time).setSpan(
                            ForegroundColorSpan(Color.RED), time1Start,
                            time1Start + time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        stringBuilder.append("小时")

                    }
                }
                view.text = stringBuilder
            } else {
                // Records without a positive fromUserId are shown as plain text, with no ids
                // replaced.
                view.text = content
            }
        }
    }
}
