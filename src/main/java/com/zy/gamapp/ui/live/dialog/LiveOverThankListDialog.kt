/*
 * Shows a bottom popup where the host picks audience rows to thank, limited by the quota
 * `thankCnt`, and posts the picked user ids along with `liveId`. `setData`, `setLiveId` and
 * `setListener` must run before the popup is created, because `onCreate` reads `response` once and
 * a successful send calls `listener`. `checkedCount` is shared by the row taps, `selectAll`,
 * `uncheckAll` and `showThankList`. Each of them compares it with `thankCount` to enforce the
 * quota, then rewrites the counter label. `sendThanks` collects every row with `isCheck` set,
 * posts them, and on success notifies the listener and closes.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.ViewClickListener
import com.zy.gamapp.databinding.DialogLiveOverThankListBinding
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.home.details.NewUserDetailActivity
import com.zy.gamapp.ui.live.adapter.LiveOverThankAdapter
import com.zy.gamapp.ui.live.bean.LiveThankResponse

class LiveOverThankListDialog(context: Context) : BottomPopupView(context) {
    /**
     * Assigned in onCreate; every method that touches a view depends on it being set first.
     */
    lateinit var bind: DialogLiveOverThankListBinding
    /**
     * Invoked only after a successful send; if it is never set, that call throws because the
     * property is lateinit.
     */
    internal lateinit var listener: (() -> Unit)
    private var adapter: LiveOverThankAdapter? = null
    /**
     * Number of rows whose isCheck is true, compared against thankCount everywhere a new check is
     * allowed.
     */
    private var checkedCount = 0
    private var thankCount = 0
    /**
     * State of the select-all toggle; row taps also flip it when the quota fills or a check is
     * removed.
     */
    private var allChecked = false
    private var liveId: String? = null
    /**
     * Stored by setData and read only in onCreate, so setting it after the popup is created has no
     * effect.
     */
    private var response: LiveThankResponse? = null

    override fun getImplLayoutId() = R.layout.dialog_live_over_thank_list

    override fun onCreate() {
        super.onCreate()
        // Binding happens before initAdapter because initAdapter sets up the RecyclerView through
        // bind.
        bind = DialogLiveOverThankListBinding.bind(popupImplView);
        initAdapter()
        // With no response nothing is listed, no empty view is set, and the label reads 0/0.
        response?.apply { showThankList(this) }
        bind.btnThank.setOnClickListener(ViewClickListener {
            this.sendThanks()
        })

        bind.checkAll.setOnClickListener {
            allChecked = !allChecked
            if (allChecked){
                this.selectAll()
            } else {
                this.uncheckAll()
            }
        }
        bind.tvCheckNumber.text = "本场感谢机会(${checkedCount}/${thankCount})"
    }

    private fun sendThanks() {
        adapter?.apply {
            var ids = ""
            val size = data.size
            for ( i in 0 until size) {
                // The loop collects every checked row, including an already-sent row that
                // uncheckAll left checked.
                val thankUser = getItem(i) as LiveThankResponse.ThankAudience
                if (thankUser.isCheck){
                    ids += "${thankUser.userId},"
                }
            }
            // Drops the trailing separator, e.g. checked userIds 7 and 9 build "7,9," and are sent
            // as "7,9".
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length - 1)
            }
            val params = ArrayMap<String, Any?>()
            params["liveId"] = liveId
            params["userIds"] = ids
            // On failure only the error message is shown, so the dialog stays open with its
            // selection intact for another try.
            NetUtils.postLiveWithParams(
                this@LiveOverThankListDialog,
                42,
                "requestParam",
                params,
                object : ResultCallback<BaseResponse<*>>(){
                    override fun onSuccess(response: BaseResponse<*>?) {
                        ToastUtil.toastLongMessage("私信感谢已发送")
                        listener.invoke()
                        dismiss()
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        ToastUtil.toastLongMessage(errorMsg)
                    }

                })
        }
    }

    private fun showThankList(response: LiveThankResponse) {
        // A quota of 0 also blocks every row tap from checking, since checkedCount == thankCount
        // already holds.
        thankCount = response.thankCnt
        if (thankCount == 0){
            bind.checkAll.visibility = View.GONE
        }
        if (response.list != null && response.list.isNotEmpty()){
            adapter?.apply {
                setList(response.list)
            }
            // count tallies rows not yet thanked; once it exceeds thankCount, select-all could not
            // cover every row, so the toggle is hidden; the scan continues so checkedCount covers
            // every row.
            var count = 0
            for (i in response.list.indices){
                if (!response.list[i].isSend){
                    count++
                }
                // Rows that arrive already checked consume quota, so the label and later caps
                // start from them.
                if (response.list[i].isCheck){
                    checkedCount++
                }
                // Example: thankCount 2 with three unsent rows makes count reach 3, and the
                // select-all toggle is hidden.
                if (count > thankCount){
                    bind.checkAll.visibility = View.GONE
                }
            }
        } else {
            adapter?.setEmptyView(R.layout.item_list_null)
        }
        bind.tvCheckNumber.text = "本场感谢机会(${checkedCount}/${thankCount})"
    }

    private fun uncheckAll() {
        // Puts the toggle back in its unselected look before the rows are cleared.
        bind.tvCheck.text = "全选"
        bind.ivCheck.setImageResource(R.mipmap.zentetec_ic_hobby_unselected)
        adapter?.apply {
            val size = this.data.size
            for (i in 0 until size) {
                val thankUser = getItem(i) as LiveThankResponse.ThankAudience
                // Rows already thanked keep their state; only pending checks are cleared, and
                // checkedCount then counts the checks that remain.
                if (!thankUser.isSend && thankUser.isCheck) {
                    this.getItem(i).isCheck = false
                }
            }
            // Recounted rather than set to zero: one sent, checked row plus two pending checks
            // leaves checkedCount at 1.
            checkedCount = data.count { it.isCheck }
            notifyDataSetChanged()
            bind.tvCheckNumber.text = "本场感谢机会(${checkedCount}/${thankCount})"
        }
    }

    /**
     * Checks unsent rows from the top until the quota is reached. Example: thankCount 2,
     * checkedCount 0, rows [sent, unsent, unsent, unsent] checks rows 1 and 2, stops before row 3,
     * and leaves checkedCount 2.
     */
    private fun selectAll() {
        // When the quota is already full, this returns before the label and icon below change.
        if(checkedCount >= thankCount){
            return
        }
        adapter?.apply {
            val size = this.data.size
            for (i in 0 until size) {
                // Tested before each row so the loop stops as soon as the last free slot is used.
                if (checkedCount == thankCount) {
                    break
                }
                val thankUser = getItem(i) as LiveThankResponse.ThankAudience
                if (!thankUser.isSend && !thankUser.isCheck) {
                    this.getItem(i).isCheck = true
                    checkedCount++
                }
            }
            notifyDataSetChanged()
            bind.tvCheckNumber.text = "本场感谢机会(${checkedCount}/${thankCount})"
        }
        // Set even when fewer unsent rows than the quota exist, so the toggle can read selected
        // with slots left.
        bind.tvCheck.text = "取消全选"
        bind.ivCheck.setImageResource(R.mipmap.zentetec_ic_hobby_selected)
    }

    private fun initAdapter() {
        adapter = LiveOverThankAdapter()
        bind.rcvAudience.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        bind.rcvAudience.adapter = adapter
        adapter?.apply {
            // Child taps on the check icon toggle a row under the quota rules; taps on the avatar
            // open the user's profile page.
            setOnItemChildClickListener { _, view, position ->
                val user = this.getItem(position)
                if (view.id == R.id.ivCheck) {
                    // Rows already thanked can never be toggled.
                    if (user.isSend) {
                        ToastUtil.toastLongMessage("今日已经感谢过了")
                        return@setOnItemChildClickListener
                    } else if (!user.isCheck && checkedCount == thankCount) {
                        ToastUtil.toastLongMessage("本场直播仅有" + thankCount + "次感谢机会")
                        return@setOnItemChildClickListener
                    } else {
                        if (user.isCheck) {
                            this.getItem(position).isCheck = false
                            // The "check" payload lets the adapter rebind just the check state of
                            // that row.
                            this.notifyItemChanged(position, "check")
                            checkedCount--
                            bind.tvCheck.text = ("全选")
                            // Dropping a check resets the toggle so the next select-all click
                            // selects again.
                            allChecked = false
                            bind.ivCheck.setImageResource(R.mipmap.zentetec_ic_hobby_unselected)
                        } else {
                            this.getItem(position).isCheck = true
                            this.notifyItemChanged(position, "check")
                            checkedCount++
                            if (checkedCount == thankCount) {
                                bind.tvCheck.text = ("取消全选")
                                allChecked = true
                                bind.ivCheck.setImageResource(R.mipmap.zentetec_ic_hobby_selected)
                            }
                        }
                        bind.tvCheckNumber.text = "本场感谢机会(${checkedCount}/${thankCount})"
                    }
                } else if (view.id == R.id.ivHead) {
                    // Rows flagged isHideMyself do not open a profile.
                    if (this.getItem(position).isHideMyself){
                        ToastUtils.showShort("无法查看神秘人身份信息！")
                        return@setOnItemChildClickListener
                    }
                    NewUserDetailActivity.launch(
                        this@LiveOverThankListDialog.context,
                        user.userId.toLong()
                    )
                }
            }
        }
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setData(response: LiveThankResponse?) {
        this.response = response
    }

    fun setLiveId(liveId: String) {
        this.liveId = liveId
    }

    override fun dismiss() {
        super.dismiss()
    }
}
