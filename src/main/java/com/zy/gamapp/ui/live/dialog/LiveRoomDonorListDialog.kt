/*
 * Shows a bottom popup listing viewers who helped toward a wish gift, loaded ten per page from the
 * network. `onCreate` reads `donorNumber`, `isComplete` and `wishGiftId`, so they must be set
 * before the popup is shown. `pageCount` is shared by all loading: pull-to-refresh resets it to 1,
 * load-more raises it before requesting, and a failed later page rolls it back. `applyDonors`
 * reads `pageCount` to decide whether to replace the list or append to it. Tapping a row's child
 * view passes the donor's nickname and userId to the listener.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.graphics.Color
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLiveRoomDonorBinding
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.LiveDonorAdapter

/**
 * 直播心愿
 */
class LiveRoomDonorListDialog(context: Context) : BottomPopupView(context) {
    lateinit var bind: DialogLiveRoomDonorBinding
    /**
     * Set via setListener before any row child is tapped, otherwise the lateinit access throws.
     */
    private lateinit var listener: ((name: String, id: String) -> Unit)
    private var adapter: LiveDonorAdapter? = null
    /**
     * Read once in initView for the header text; later changes are not shown.
     */
    var donorNumber = 0
    private var rulerDialog: LiveWishRulerDialog? = null
    /**
     * Handed to the adapter only when it is created.
     */
    var isComplete = false
    var wishGiftId: String? = null

    fun setListener(listener: ((String, String) -> Unit)) {
        this.listener = listener
    }

    /**
     * Page last requested; applyDonors treats 1 as replace and anything higher as append.
     */
    var pageCount = 1

    override fun onCreate() {
        super.onCreate()
        bind = DialogLiveRoomDonorBinding.bind(popupImplView)
        initView()
        initRecycler()
        // Reset so a re-created popup starts again from the first page.
        pageCount = 1
        initData(pageCount)
    }

    private fun initRecycler() {
        adapter = LiveDonorAdapter().apply {
            setComplete(this@LiveRoomDonorListDialog.isComplete)
        }
        bind.rcvDonor.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        bind.rcvDonor.adapter = adapter
        adapter?.apply {
            if (this.loadMoreModule != null) {
                this.loadMoreModule?.apply {
                    setOnLoadMoreListener {
                        // Raised before the request; initData's failure path restores it if this
                        // page fails.
                        pageCount++
                        initData(pageCount)
                    }
                }
            }
        }
        bind.smartRefreshLayout.setOnRefreshListener {
            // Returning to page 1 makes applyDonors replace the list instead of appending to it.
            pageCount = 1
            initData(pageCount)
        }

        adapter?.apply {
            setOnItemChildClickListener { _, _, position ->
                val donor = this.getItem(position)
                listener.invoke(donor.nickName, donor.userId)
            }
        }
    }

    /**
     * 展示规则
     */
    private fun showRulerDialog() {
        // Prevents stacking rule popups; otherwise a fresh instance is built each time.
        if (rulerDialog?.isShow == true) return
        rulerDialog = LiveWishRulerDialog(context)
        XPopup.Builder(context).navigationBarColor(Color.BLACK)
            .asCustom(rulerDialog)
            .show()
    }

    override fun getImplLayoutId() = R.layout.dialog_live_room_donor

    internal fun applyDonors(donorList: LiveWishGiftResponse?) {
        // Uses the shared pageCount rather than the page of the response, so the replace-or-append
        // choice follows the latest request.
        if (pageCount == 1) {
            if (donorList?.userList != null && donorList.userList.isNotEmpty()) {
                adapter?.setList(donorList.userList)
            } else {
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.item_list_null,
                        null
                    )
                val nullTv = view.findViewById<View>(R.id.null_tv)
                val tv = nullTv as TextView
                tv.text = ("暂时没有观众帮你助力哦~")
                // -0x1 is the ARGB int for opaque white.
                nullTv.setTextColor(-0x1)
                adapter?.setEmptyView(
                    view
                )
            }
        } else {
            if (donorList?.userList != null && donorList.userList.isNotEmpty()) {
                adapter?.addData(donorList.userList)
                adapter?.loadMoreModule?.loadMoreComplete()
            } else {
                // An empty later page ends paging.
                adapter?.loadMoreModule?.loadMoreEnd(true)
            }
        }
    }

    private fun initData(pageIndex: Int) {
        val params: ArrayMap<String?, Any?> = ArrayMap()
        params["wishGiftId"] = wishGiftId
        // curPage is 1-based here, matching pageCount's reset value.
        params["curPage"] = pageIndex
        params["pageSize"] = 10
        NetUtils.postLiveWithClass(
            this,
            34, "liveReq", params,
            LiveWishGiftResponse::class.java,
            object : ResultCallback<LiveWishGiftResponse>() {
                override fun onSuccess(donorList: LiveWishGiftResponse) {
                    // A null responseBean is handled by applyDonors as an empty page.
                    applyDonors(donorList.responseBean)
                    bind.smartRefreshLayout.finishRefresh()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.toastLongMessage(msg)
                    bind.smartRefreshLayout.finishRefresh()
                    // Example: if page 3 fails, pageCount goes back to 2, so the next load-more
                    // asks for page 3 again; a failed first page only stops the refresh.
                    if (pageIndex > 1) {
                        pageCount = pageIndex - 1
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                }
            })
    }

    private fun initView() {
        bind.tvDonorNumber.text = ("感谢" + donorNumber + "位观众助力")
        bind.ivFaq.setOnClickListener {
            this.showRulerDialog()
        }
        bind.ivClose.setOnClickListener {
            this.dismiss()
        }
    }
}
