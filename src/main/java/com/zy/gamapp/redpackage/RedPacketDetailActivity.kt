package com.zy.gamapp.redpackage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.modules.message.RedPacketMsgBody
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.databinding.RlActRedpacketDetailBinding
import com.zy.gamapp.databinding.RlItemRedpacketDetailHeaderBinding
import com.zy.gamapp.family.Record
import com.zy.gamapp.family.RedPacket0
import com.zy.gamapp.family.RedpackDetail
import com.zy.gamapp.family.Router
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.ktx.sizeUrlDp30
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import kotlin.properties.Delegates

/**
 * Shows one red packet's details: a header built from the intent's message body, then a paged list
 * of claim records loaded through the view model. The header is refreshed from the server when the
 * first page arrives.
 */
class RedPacketDetailActivity : BaseMvvmActivity<RlActRedpacketDetailBinding, RedPacketViewModel>() {

    companion object {
        private val TAG: String = RedPacketDetailActivity::class.java.simpleName
        private const val PAGE_SIZE = 20
    }

    /**
     * Set in onCreate before super.onCreate runs, so it is already populated for anything the base
     * class calls during creation, and for initView and initData, which both read it.
     */
    private lateinit var redPacketInfo: RedPacketMsgBody

    private lateinit var header: RlItemRedpacketDetailHeaderBinding

    var recyclerView: RecyclerView? = null

    var headerHeight = 0
    var headerView: View? = null
    lateinit var adapter: BaseQuickAdapter<Record, BaseViewHolder>
    var statisticsText: TextView? = null
    var familyId = 0
    var isGroupChat = true
    /**
     * One-based page to request next. Page 1 marks the first load: only then is the header rebound
     * from the server, and its errors go to the full-screen state layout. It advances only after a
     * full page is appended.
     */
    private var page = 1

    private val redPacketViewModel: RedPacketViewModel by viewModels()

    private fun showError(statusText: String) {
        binding.stateLayout.showError(statusText)
    }

    override val viewModel: RedPacketViewModel get() = redPacketViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent extra holds the message body as JSON and is parsed with Gson into
        // RedPacketMsgBody.
        val json = intent.getStringExtra("redpacketinfo")
        this.redPacketInfo = GsonUtils.fromJson(json, RedPacketMsgBody::class.java)
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        LogUtils.e("redPacketInfo:" + redPacketInfo.toJson3())
        familyId = redPacketInfo.familyId
        // redPacketId uses a notNull delegate, so it must be assigned here before loadDetail reads
        // it; reading it earlier throws IllegalStateException.
        redPacketId = redPacketInfo.id
        binding.back.setDebouncedClickListener { v: View? -> onBackPressed() }
        header = RlItemRedpacketDetailHeaderBinding.inflate(layoutInflater)
        headerView = header.getRoot()
        // Both dimensions are measured UNSPECIFIED, so the header reports its natural height
        // before it is attached to any parent.
        val measureSpec =
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        headerView!!.measure(measureSpec, measureSpec)
        this.headerHeight = headerView!!.measuredHeight
        header.payUnit.setText("钻石")
        this.recyclerView = findViewById(R.id.rl_red_packet_detail_snatched_list)
        this.adapter = RedPacketDetailAdapter()
        this.adapter.addHeaderView(headerView!!)
        this.adapter.loadMoreModule.isEnableLoadMore = true
        // Each load-more trigger fetches the current page, which appendSnatchedRecords advanced
        // after the previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadDetail() }
        this.recyclerView?.layoutManager = LinearLayoutManager(this)
        this.recyclerView?.adapter = adapter
        this.emptyHook()
        bindRedPacketInfo(redPacketInfo)

        // Avatar taps open the claimer's profile, except for records flagged hideMyself.
        adapter.setOnItemChildClickListener { adapter0, view, position ->
            if (view.getId() == R.id.rl_red_packet_detail_snatched_list_item_avatar) {
                val record = adapter.data[position]
                if (!record.hideMyself) {
                    Router.jumpToUserProfile(record.userId)
                }
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .autoNavigationBarDarkModeEnable(true)
            .navigationBarColor(R.color.base_black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.base_red_ff4333)
            .init()
    }


    private fun loadDetail() {
        // The page field is read when the response arrives, so the same callback handles both the
        // first load and later loads.
        viewModel.getRedPacketSnatchedList(redPacketId, page, object : GamResponseObserver<RedpackDetail>(this) {
            override fun onFailure(resultCode: Int, msg: String) {
                super.onFailure(resultCode, msg)
                // A first-page failure replaces the screen with an error. A later failure only
                // marks the footer failed, and because page is unchanged, a retry requests the
                // same page.
                if (page == 1) {
                    showError(msg)
                } else {
                    this@RedPacketDetailActivity.adapter.loadMoreModule.loadMoreFail()
                }
            }

            public override fun onSuccessful(response: GamResponse<RedpackDetail>) {
                // A non-zero resultCode in a delivered response takes the same paths as a
                // transport failure.
                if (response.resultCode == 0) {
                    if (page == 1) {
                        // The header is rebound from server data only on page 1. The !! throws if
                        // data or redPacketDetail is null.
                        bindRedPacketDetail(response.data?.redPacketDetail!!)
                    }
                    appendSnatchedRecords(response.data?.redPacketDetail!!.records)
                } else {
                    if (page == 1) {
                        showError(response.resultInfo ?: "")
                    } else {
                        this@RedPacketDetailActivity.adapter.loadMoreModule.loadMoreFail()
                    }
                }
            }
        })
    }

    private fun bindRedPacketDetail(detail: RedPacket0) {
        val myRecord = detail.myRecord
        if (myRecord != null) {
            // If the current user has a claim record, its amount overwrites both the header and
            // the cached snatchedAmount.
            this.redPacketInfo.snatchedAmount = myRecord.amount
            header.money.setText(myRecord.amount.toString())
        } else {
            // Without a claim record, status values 3, 1 and 2 each pick their own header text.
            // Any other value leaves the amount area as it is.
            if (detail.status == 3) {
                showStatusText("已过期")
            } else if (detail.status == 1) {
                showStatusText("未领取")
            } else if (detail.status == 2) {
                showStatusText("手慢了，该红包已抢完")
            }
        }
        // The expire action appears only for the packet's sender, and only while status is neither
        // 2 nor 3.
        if (detail.status != 2 && detail.status != 3 && detail.userId == UserInfo.getInstance().userId) {
            header.expireAction.setVisibility(View.VISIBLE)
        }
        // Example: totalCount 10, remainingCount 4, amount 100, balance 35 gives claimed counts of
        // 6/10 and claimed amounts of 65/100.
        header.statisticsTV.setText(
            "已领取" + (detail.totalCount - detail.remainingCount) + "/" + detail.totalCount + "个，总共" + (detail.amount - detail.balance) + "/" + detail.amount + "钻石"
        )

        var message: CharSequence? = detail.message
        // A null or empty message falls back to the default wording resource, the same rule
        // bindRedPacketInfo applies.
        if (message == null || message.isEmpty()) {
            message = getString(R.string.rl_red_packet_words_default)
        }
        header.message.setText(message)
        header.line.setVisibility(View.VISIBLE)
        header.statisticsTV.setVisibility(View.VISIBLE)
    }

    /**
     * Replaces the amount area with a status line: the money container is hidden and the text is
     * enlarged to 24sp.
     */
    private fun showStatusText(normalText: String) {
        header.moneyDiamond.setText(normalText)
        header.moneyDiamond.setTextSize(24f)
        header.space.setVisibility(View.VISIBLE)
        header.moneyContainer.setVisibility(View.GONE)
    }

    /**
     * 查看红包
     */
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    fun bindRedPacketInfo(redPacketInfo: RedPacketMsgBody) {
        LogUtils.d(
            TAG,
            "setCheckRedPacketResult " + (
                redPacketInfo
            ).toJson3()
        )
        // Mystery packets never show the creator's name or avatar, only a fixed label and a local
        // drawable.
        if (redPacketInfo.isMystery) {
            header.userName.setText("神秘人的红包")
            GlideKtxUtils.loadImageFromActivity(
                this,
                R.drawable.zentetec_ic_mystery,
                header.avatar
            )
        } else {
            header.userName.setText(
                getString(
                    R.string.rl_red_packet_nick_suffix,
                    if (redPacketInfo.redPacketCreatorName == null) "" else redPacketInfo.redPacketCreatorName
                )
            )
            GlideKtxUtils.loadImageFromActivity(
                this,
                redPacketInfo.redPacketCreatorAvatar.sizeUrlDp30 ?: "",
                header.avatar
            )
        }

        var message: CharSequence? = redPacketInfo.message
        if (message == null || message.isEmpty()) {
            message = getString(R.string.rl_red_packet_words_default)
        }
        header.message.setText(message)

        // The checks run in order, so a packet with totalCount 0 and remainingCount 0 takes this
        // first branch. Example: total 5 with remaining 2 reaches the last branch and reports 3
        // claimed. A remainingCount below 0 or above totalCount matches no branch and sets no
        // text.
        if (redPacketInfo.remainingCount == 0) {
            if (isGroupChat) {
                statisticsText?.text = getString(
                    R.string.rl_red_packet_detail_statistics_not_snatch_group,
                    redPacketInfo.totalCount,
                    redPacketInfo.amount.toString()
                )
            } else {
                statisticsText?.text = getString(
                    R.string.rl_red_packet_detail_statistics_not_snatch,
                    redPacketInfo.totalCount,
                    redPacketInfo.amount.toString()
                )
                // In the non-group case this also switches the state layout to its empty view.
                showEmpty()
            }
        } else if (redPacketInfo.remainingCount == redPacketInfo.totalCount) {
            if (isGroupChat) {
                statisticsText?.text = getString(
                    R.string.rl_red_packet_detail_statistics_all_snatched_group,
                    redPacketInfo.totalCount,
                    redPacketInfo.amount.toString()
                )
            } else {
                statisticsText?.text = getString(
                    R.string.rl_red_packet_detail_statistics_all_snatched,
                    redPacketInfo.totalCount,
                    redPacketInfo.amount.toString()
                )
            }
        } else if (redPacketInfo.remainingCount >= 0 && redPacketInfo.remainingCount <= redPacketInfo.totalCount) {
            statisticsText?.text = getString(
                R.string.rl_red_packet_detail_statistics_snatching,
                redPacketInfo.totalCount,
                redPacketInfo.amount.toString(),
                redPacketInfo.totalCount - redPacketInfo.remainingCount
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        // Until the first page arrives, the header shows the amount carried in the message body.
        // bindRedPacketDetail overwrites it if the server returns a record for the current user.
        header.money.setText(redPacketInfo.snatchedAmount.toString())
        this.loadDetail()
    }


    fun appendSnatchedRecords(detailRecords: List<Record>?) {
        if (detailRecords == null) {
            return
        }

        // An empty first page shows the empty state. The load-more end handling below still runs.
        if (detailRecords.isEmpty() && page == 1) {
            showEmpty()
        }

        // removeAll drops existing entries that equal incoming ones under Record's equals, so a
        // refetched page does not duplicate rows. The list is notified before addData appends the
        // new records.
        if (this@RedPacketDetailActivity.adapter.data.removeAll(detailRecords)) {
            this@RedPacketDetailActivity.adapter.notifyDataSetChanged()
        }
        this@RedPacketDetailActivity.adapter.addData(detailRecords)

        // Example: page 1 returns 20 records, so loading is marked complete and page becomes 2.
        // Page 2 then returns 7 records, so loadMoreEnd(true) stops further loads and page stays
        // at 2.
        if (detailRecords.size < PAGE_SIZE) {
            this@RedPacketDetailActivity.adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            this@RedPacketDetailActivity.adapter.loadMoreModule.loadMoreComplete()
            if (page == 1) {
                // Set only after a full first page, so later short pages can still trigger
                // load-more.
                this@RedPacketDetailActivity.adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
            }
            page++
        }
    }

    private var redPacketId: Int by Delegates.notNull()

    fun emptyHook() {}
    /**
     * Switches the state layout to its empty view. It is called for an empty first page and for
     * the non-group case in bindRedPacketInfo.
     */
    fun showEmpty() {
        binding.stateLayout.showEmpty()
    }
}
