/*
 * Bottom popup that lists family recruitment records ten at a time and opens a detail popup when a
 * row is tapped. onCreate builds the adapter and requests page 1, and each load-more event bumps
 * pageCount and requests the next page. Successful responses go from initData to refreshUI, which
 * replaces the list on page 1 and appends on later pages. Along the way it drives the load-more
 * module's complete, end and fail states.
 */
package com.zy.gamapp.family

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.DialogFamilyRecruitRecordBinding
import com.zy.gamapp.network.model.GamResponse

class FamilyRecruitRecordDialog(context: Context) : BottomPopupView(context) {

    lateinit var binding: DialogFamilyRecruitRecordBinding
    private var familyRecruitRecordAdapter: FamilyRecruitRecordAdapter? = null
    private var familyRecruitDetailDialog: FamilyRecruitDetailDialog? = null
    /**
     * One-based page of the latest request. refreshUI reads it to tell a first load from an
     * append.
     */
    private var pageCount: Int = 1

    override fun onCreate() {
        super.onCreate()
        binding = DialogFamilyRecruitRecordBinding.bind(popupImplView)

        binding.recordRcv.layoutManager = LinearLayoutManager(context)
        familyRecruitRecordAdapter = FamilyRecruitRecordAdapter()
        binding.recordRcv.adapter = familyRecruitRecordAdapter
        // Load-more does not trigger on its own when the first page does not fill the screen.
        familyRecruitRecordAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        familyRecruitRecordAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as FamilyRecruitItem
            showDialog(item)
        }
        familyRecruitRecordAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageCount++
            initData(pageCount)
        }

        initData(pageCount)

    }

    private fun initData(pageIndex: Int) {
        // Each request builds its own FamilyViewModel and asks for pageSize records of the given
        // one-based page.
        val familyViewModel = FamilyViewModel()
        val pageSize = 10
        familyViewModel.queryFamilyRecruitRecord(
            pageIndex,
            pageSize,
            object : GamResponseObserver<FamilyRecruit>() {
                override fun onSuccessful(response: GamResponse<FamilyRecruit>) {
                    // A nonzero result code shows the server message and leaves the list
                    // untouched; on a later page the load-more module is marked as failed.
                    if (response.resultCode != 0) {
                        ToastUtil.toastShortMessage(response.resultInfo)
                        if (pageIndex > 1) {
                            familyRecruitRecordAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    } else {
                        refreshUI(response.data)
                    }
                }
            })
    }

    private fun refreshUI(familyRecruit: FamilyRecruit?) {
        // An empty first page clears the list and shows the empty layout. On a later page an empty
        // result ends load-more, and the true flag hides the end view.
        if (pageCount == 1) {
            if (familyRecruit?.familyRecruitments.isNullOrEmpty()) {
                familyRecruitRecordAdapter?.setList(null)
                familyRecruitRecordAdapter?.setEmptyView(R.layout.item_list_null)
                return
            }
            familyRecruitRecordAdapter?.setList(familyRecruit?.familyRecruitments)

        } else {
            if (familyRecruit?.familyRecruitments.isNullOrEmpty()) {
                familyRecruitRecordAdapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                familyRecruitRecordAdapter?.loadMoreModule?.loadMoreComplete()
                familyRecruit?.familyRecruitments?.let {
                    familyRecruitRecordAdapter?.addData(it)
                }
            }
        }
    }

    private fun showDialog(item: FamilyRecruitItem) {
        // Taps while a detail popup is showing are ignored. Otherwise a new popup is built for the
        // tapped item each time.
        if (familyRecruitDetailDialog?.isShow == true) return
        familyRecruitDetailDialog = context?.let { FamilyRecruitDetailDialog(it) }
        familyRecruitDetailDialog?.familyRecruitItem = item
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(familyRecruitDetailDialog)
            .show()
    }

    /**
     * Layout inflated by the popup base; onCreate binds popupImplView to it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_recruit_record
    }

}
