/*
 * Bottom sheet for choosing PK opponents, with a candidate list, a PK history list and a settings
 * panel that share one header. Taps on either list are debounced, gated by the switch state and
 * capped at three pending invitations. The tapped row is then marked with a 15 second countdown.
 * Data loading, paging, matching and settings changes are all delegated to OnPkSelectListener,
 * which answers through ResponseCallback objects. The host must call setData and
 * setonPkSelectListener before the popup is created, because onCreate reads both.
 */
package com.tencent.liteav.showlive.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.liteav.showlive.R
import com.tencent.liteav.showlive.databinding.DialogPkSelectBinding
import com.tencent.liteav.showlive.ui.adapter.PkHistoryAdapter
import com.tencent.liteav.showlive.ui.adapter.PkSelectAdapter
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean
import com.tencent.qcloud.tuicore.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PkSelectDialog(context: Context) : BottomPopupView(context) {
    private var onPkSelectListener: OnPkSelectListener? = null
    /**
     * Initial candidates handed in by setData; onCreate reads it once to fill pkSelectAdapter and
     * decide whether paging is enabled.
     */
    private var datas: List<LivePkHistoryBean?>? = null
    internal var pkSelectAdapter: PkSelectAdapter? = null
    internal var pkHistoryAdapter: PkHistoryAdapter? = null
    /**
     * Remembers a showOnlySettingView call made before onCreate, so onCreate can apply the same
     * visibility changes once the binding exists.
     */
    private var isOnlySettingView = false
    /**
     * User ids with an outstanding invitation, shared by both lists; a user invited from one list
     * is rejected in the other, and at three entries every further tap is refused.
     */
    internal val selectPkUserIdMap = mutableListOf<String>()
    /**
     * Mirrors the inverse of myLevelSw; while false, list taps only show a toast.
     */
    private var isOpen = true
    /**
     * One timestamp for both lists, so a tap in either list starts the 500 ms window for the
     * other.
     */
    private var lastClickTime = 0L
    private val CLICK_DEBOUNCE_TIME_MS = 500L
    override fun onCreate() {
        super.onCreate()
        binding = DialogPkSelectBinding.bind(rootView.findViewById(R.id.clPk))
        // Opens the history view and asks the listener for its first page (isLoadMore false); old
        // footers are removed first so a stale load-more footer does not stay under the new page.
        binding.ivHistory.setOnClickListener {
            binding.groupHistory.visibility = VISIBLE
            binding.view1.visibility = VISIBLE
            binding.ivBack.visibility = VISIBLE
            binding.tvTitle.visibility = VISIBLE
            binding.tvTitle.text = "PK记录"
            pkHistoryAdapter?.removeAllFooterView()
            onPkSelectListener?.onPkHistory(false, PkSelectDialogOnCreateClosure1x1(this@PkSelectDialog))
        }
        binding.ivSetting.setOnClickListener {
            binding.groupSetting.visibility = VISIBLE
            binding.ivBack.visibility = VISIBLE
            binding.tvTitle.text = "PK设置"
            // The callback only has the interface's empty default methods, so any result the
            // listener reports for settings is ignored here.
            onPkSelectListener?.onPkSetting(object : ResponseCallback{})
        }
        binding.tvMatch.setOnClickListener {
            onPkSelectListener?.onPkMatch()
            // Both adapters are created further down in onCreate, so the non-null assertions hold
            // for any click after creation.
            pkSelectAdapter!!.cancelAllJobs()
            pkHistoryAdapter!!.cancelAllJobs()
        }
        binding.ivBack.setOnClickListener {
            binding.groupSetting.visibility = GONE
            binding.groupHistory.visibility = GONE
            binding.tvHistoryLimit.visibility = GONE
            binding.ivBack.visibility = GONE

        }
        binding.tvTitle2.setOnClickListener {
            onPkSelectListener?.onPkTimeShow()
        }

        binding.rcvPkList.layoutManager = LinearLayoutManager(context)
        pkSelectAdapter = PkSelectAdapter()
        binding.rcvPkList.adapter = pkSelectAdapter
        pkSelectAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        pkSelectAdapter!!.setList(datas?.filterNotNull())
        pkSelectAdapter!!.setOnItemChildClickListener { _, _, position ->
            val currentTime = System.currentTimeMillis()
            // Ignored taps do not move lastClickTime: taps at 1000 and 1300 ms, then 1550 ms,
            // accept the first and third (550 ms apart).
            if (currentTime - lastClickTime < CLICK_DEBOUNCE_TIME_MS)return@setOnItemChildClickListener
            // The window restarts before the later checks, so a tap refused by the switch or the
            // cap still blocks the next 500 ms.
            lastClickTime = currentTime
            if (!isOpen) {
                ToastUtil.toastShortMessage("请前往PK设置关闭“不再进行PK”")
                return@setOnItemChildClickListener
            }
            if (selectPkUserIdMap.size == 3) {
                ToastUtil.toastShortMessage("当前邀请人数过多")
                return@setOnItemChildClickListener
            }
            val datas = pkSelectAdapter!!.data.get(position)
            if (selectPkUserIdMap.contains(datas.userId)) {
                ToastUtil.toastShortMessage("您已对该用户发送邀请")
                return@setOnItemChildClickListener
            }
            selectPkUserIdMap.add(datas.userId)
            onPkSelectListener?.onPkSelect(datas)
            // The row is disabled with a 15 second count and redrawn; a coroutine in the popup's
            // lifecycleScope is then started for this position.
            datas.time = 15
            datas.enableFlag = false
            pkSelectAdapter!!.notifyItemChanged(position)
            lifecycleScope.launch(block = PkSelectDialogOnCreateClosure6x1(this@PkSelectDialog, position))
        }
        // Fewer than 10 initial items turns paging off; otherwise further pages come from
        // onPkRefresh with isLoadMore true.
        if (datas?.size!! < 10) {
            pkSelectAdapter!!.loadMoreModule.isEnableLoadMore = false
            pkSelectAdapter!!.loadMoreModule.isAutoLoadMore = true
        } else {

            pkSelectAdapter!!.loadMoreModule.setOnLoadMoreListener {
                onPkSelectListener?.onPkRefresh(true, PkSelectDialogOnCreateClosure7x1(this@PkSelectDialog))
            }
        }
        // Pull to refresh asks for the first page again (isLoadMore false).
        binding.refreshLayout.setOnRefreshListener {
            onPkSelectListener?.onPkRefresh(false, PkSelectDialogOnCreateClosure8x1(this@PkSelectDialog))
        }
        val emptyV =
            LayoutInflater.from(context).inflate(R.layout.item_empty_search, null)
        emptyV.findViewById<TextView>(R.id.tv_null).setText("暂无可PK主播")
        emptyV.findViewById<TextView>(R.id.tv_null).setTextColor(Color.BLACK)
        pkSelectAdapter!!.setEmptyView(emptyV)

        pkHistoryAdapter = PkHistoryAdapter()
        binding.rcvHistory.layoutManager = LinearLayoutManager(context)
        binding.rcvHistory.adapter = pkHistoryAdapter
        pkHistoryAdapter!!.loadMoreModule.setOnLoadMoreListener {
            onPkSelectListener?.onPkHistory(true, PkSelectDialogResponseCallback(this@PkSelectDialog))
        }
        val historyEmp =
            LayoutInflater.from(context).inflate(R.layout.item_empty_search, null)
        historyEmp.findViewById<TextView>(R.id.tv_null).setText("最近未参加过PK")
        historyEmp.findViewById<TextView>(R.id.tv_null).setTextColor(Color.BLACK)
        historyEmp.findViewById<TextView>(R.id.tv_desc)
            .setText("去发起PK认识更多有趣的人吧")
        pkHistoryAdapter!!.setEmptyView(historyEmp)
        pkHistoryAdapter!!.setOnItemChildClickListener { _, _, position ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < CLICK_DEBOUNCE_TIME_MS)return@setOnItemChildClickListener
            lastClickTime = currentTime
            if (!isOpen) {
                ToastUtil.toastShortMessage("请前往PK设置关闭“不再进行PK”")
                return@setOnItemChildClickListener
            }
            if (selectPkUserIdMap.size == 3) {
                ToastUtil.toastShortMessage("当前邀请人数过多")
                return@setOnItemChildClickListener
            }
            // Same checks as the candidate list, but here the listener is told before the id is
            // recorded and the row is changed.
            val datas = pkHistoryAdapter!!.data.get(position)
            if (selectPkUserIdMap.contains(datas.userId)) {
                ToastUtil.toastShortMessage("您已对该用户发送邀请")
                return@setOnItemChildClickListener
            }
            onPkSelectListener?.onPkSelect(datas)

            datas.time = 15
            datas.enableFlag = false
            pkHistoryAdapter!!.notifyItemChanged(position)
            selectPkUserIdMap.add(pkHistoryAdapter!!.data.get(position).userId)
            lifecycleScope.launch(block = PkSelectDialogOnCreateClosure10x1(this@PkSelectDialog, position))
        }
        binding.myLevelSw.setOnCheckedChangeListener { _, isChecked ->
            isOpen = !isChecked
            onPkSelectListener?.onPkClose(isChecked)
        }

        binding.tvRuleClick.setOnClickListener {
            val dialog = PkRuleDialog(context)
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
        }
        // Applies a pending showOnlySettingView; ivBack is INVISIBLE so it keeps its space in the
        // header but cannot be tapped.
        if (isOnlySettingView) {
            binding.groupHistory.visibility = GONE
            binding.groupSetting.visibility = VISIBLE
            binding.ivBack.visibility = INVISIBLE
            binding.view1.visibility = VISIBLE
            binding.tvTitle.visibility = VISIBLE
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pk_select
    }


    override fun getPopupHeight(): Int {
        // 60% of the app screen height, e.g. 2000 px gives 1200 px.
        return (ScreenUtils.getAppScreenHeight() * 0.6).toInt()
    }

    /**
     * Needs onCreate to have run because binding is lateinit; isCallBack false only updates the
     * label, so a value coming from the listener is not sent back to it.
     */
    fun setTime(time: String, isCallBack: Boolean) {
        binding.tvTime.text = time
        if (isCallBack) {
            onPkSelectListener?.onPkTimeSelect(time)
        }
    }

    internal lateinit var binding: DialogPkSelectBinding
    /**
     * Shows or hides the settings and history groups together and hides the back arrow; it does
     * nothing before onCreate.
     */
    fun showSelect(boolean: Boolean) {
        if (::binding.isInitialized) {
            binding.groupSetting.visibility = if (boolean)VISIBLE else GONE;
            binding.groupHistory.visibility = if (boolean)VISIBLE else GONE;
            binding.ivBack.visibility = GONE
        }
    }

    fun getTime(): String {
        return binding.tvTime.text.toString()
    }

    fun openState(param: Int) {
        // Code 0 checks the switch; a programmatic change still fires the change listener, so
        // openState(0) on an unchecked switch sets isOpen false and calls onPkClose(true).
        binding.myLevelSw.isChecked = param == 0
    }

    /**
     * Safe to call before or after creation: the flag covers the first case and the guarded block
     * covers the second.
     */
    fun showOnlySettingView() {
        isOnlySettingView = true
        if (::binding.isInitialized) {
            binding.groupHistory.visibility = GONE
            binding.groupSetting.visibility = VISIBLE
            binding.ivBack.visibility = INVISIBLE
            binding.view1.visibility = VISIBLE
            binding.tvTitle.visibility = VISIBLE
        }
    }

    fun setData(datas: MutableList<LivePkHistoryBean?>?) {
        this.datas = datas
    }

    /**
     * Non-null only after onCreate has created the adapter.
     */
    fun getSelectAdapter(): PkSelectAdapter {
        return pkSelectAdapter!!
    }

    /**
     * Replaces the history rows, carrying time and enableFlag over from current rows with the same
     * pkId so running countdowns survive a reload; e.g. an old row with pkId 7 at time 9,
     * disabled, keeps 9 and disabled in the new list.
     */
    fun showNewHistoryData(list: List<LivePkHistoryBean>) {
        if (::binding.isInitialized) {
            if (pkHistoryAdapter?.data != null && pkHistoryAdapter?.data!!.isNotEmpty()) {
                for (bean in list) {
                    pkHistoryAdapter?.data?.forEach {
                        if (bean.pkId == it.pkId) {
                            bean.time = it.time
                            bean.enableFlag = it.enableFlag
                        }
                    }
                }
            }
            pkHistoryAdapter?.setList(list)
        }
    }

    /**
     * Same merge as the history list, but rows are matched by userId, because this list is keyed
     * by user.
     */
    fun showNewSelectData(list: List<LivePkHistoryBean>) {
        if (::binding.isInitialized) {
            if (pkSelectAdapter?.data != null && pkSelectAdapter?.data!!.isNotEmpty()) {
                for (bean in list) {
                    pkSelectAdapter?.data?.forEach {
                        if (bean.userId == it.userId) {
                            bean.time = it.time
                            bean.enableFlag = it.enableFlag
                        }
                    }
                }
            }
            pkSelectAdapter?.setList(list)
        }
    }

    /**
     * Every method has an empty default body, so callers override only the results they need.
     */
    interface ResponseCallback {

        fun onPkListSuccess(list: List<LivePkHistoryBean>?) {}
        fun onPkHistoryList(list: List<LivePkHistoryBean>?) {}
        fun onPkTimeSuccess() {}
        fun onMatchSuccess(){}
        fun onMatchFail(){}
    }

    interface OnPkSelectListener {
        fun onPkRefresh(isLoadMore: Boolean, callback: ResponseCallback)
        fun onPkHistory(isLoadMore: Boolean, callback: ResponseCallback)
        fun onPkSetting(callback: ResponseCallback)
        fun onPkSelect(bean: LivePkHistoryBean)
        fun onPkClose(isClosed: Boolean)
        fun onPkTimeSelect(value: String)
        fun onPkMatch()
        fun onPkTimeShow()
        fun onPkCancel()
    }

    fun setonPkSelectListener(onPkSelectListener: OnPkSelectListener) {
        this.onPkSelectListener = onPkSelectListener
    }

    /**
     * Returns a cold flow of Ints built from totalSeconds; flowOn moves only the upstream emission
     * to Dispatchers.IO, and collection stays in the collector's context.
     */
    internal fun countdownFlow(totalSeconds: Int): Flow<Int> {
        return flow(PkSelectDialogCountdownFlowClosure(totalSeconds))
            .flowOn(Dispatchers.IO)
    }
}
