/*
 * Bottom popup for picking one airdrop from airdropList, choosing to send now or later, and
 * passing the pick to clickCallBack before it closes. An info panel (groupAll) has two tabs. The
 * right tab pages through airdropRecords. onCreate reads airdropList and airdropRecords once, so
 * callers must set both before the popup is created. Later pages come back through addRecords
 * after loadMoreRecords fires.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogAirdropBinding

class AirdropDialog(context: Context) : BaseBottomPopWindow<DialogAirdropBinding, Airdrop>(context) {
    /**
     * Setting a list marks its first item selected and clears the rest, so three airdrops become
     * true, false, false. Null leaves nothing selected.
     */
    var airdropList: ArrayList<Airdrop>? = null
        set(value) {
            value?.forEachIndexed { index, airdrop ->
                airdrop.select = index == 0
            }
            field = value
        }

    /**
     * Becomes true after either delayed-send control is tapped and false after either send-now
     * control. It starts false.
     */
    var delay = false
    var airdropRecords: ArrayList<AirdropRecord>? = null
    private var recordAdapter: AirdropRecordAdapter? = null

    /**
     * Appends a page fetched after loadMoreRecords fired. A page of fewer than 10 ends paging, and
     * a larger one resets the footer for the next load. Before onCreate, or when airdropRecords
     * was null then, there is no adapter and the call does nothing.
     */
    fun addRecords(records: ArrayList<AirdropRecord>) {
        if (records.size < 10) {
            recordAdapter?.loadMoreModule?.loadMoreEnd()
        } else {
            recordAdapter?.loadMoreModule?.loadMoreComplete()
        }
        recordAdapter?.addData(records)
    }

    var loadMoreRecords: LoadMoreListener? = null

    /**
     * Returns the first selected airdrop, or null when the list is null or nothing is selected.
     */
    private fun getSelectAirdrop(): Airdrop? {
        for (airdrop in airdropList ?: return null) {
            if (airdrop.select) {
                return airdrop
            }
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        dataBinding.rcvAirdrop.layoutManager = LinearLayoutManager(context)
        val adapter = AirdropAdapter()
        dataBinding.rcvAirdrop.adapter = adapter
        adapter.setList(airdropList)
        // Clears every flag in airdropList, then marks the tapped item. The full redraw repaints
        // both the old row and the new one.
        adapter.setOnItemClickListener { _, _, position ->
            airdropList?.forEach {
                it.select = false
            }
            adapter.getItem(position).select = true
            adapter.notifyDataSetChanged()
        }

        // The icon and label of each option run the same code. The unchosen side gets 0x50 alpha,
        // a faded form of the chosen colour.
        dataBinding.ivDelaySel.setOnClickListener {
            delay = true
            dataBinding.tvNowSend.setTextColor(Color.parseColor("#50C13600"))
            dataBinding.ivNowSel.setImageResource(R.drawable.zentetec_ic_airdrop_nor)
            dataBinding.tvDelaySend.setTextColor(Color.parseColor("#C13600"))
            dataBinding.ivDelaySel.setImageResource(R.drawable.zentetec_ic_airdrop_sel)
        }

        dataBinding.tvDelaySend.setOnClickListener {
            delay = true
            dataBinding.tvNowSend.setTextColor(Color.parseColor("#50C13600"))
            dataBinding.ivNowSel.setImageResource(R.drawable.zentetec_ic_airdrop_nor)
            dataBinding.tvDelaySend.setTextColor(Color.parseColor("#C13600"))
            dataBinding.ivDelaySel.setImageResource(R.drawable.zentetec_ic_airdrop_sel)
        }

        dataBinding.tvNowSend.setOnClickListener {
            delay = false
            dataBinding.tvNowSend.setTextColor(Color.parseColor("#C13600"))
            dataBinding.ivNowSel.setImageResource(R.drawable.zentetec_ic_airdrop_sel)
            dataBinding.tvDelaySend.setTextColor(Color.parseColor("#50C13600"))
            dataBinding.ivDelaySel.setImageResource(R.drawable.zentetec_ic_airdrop_nor)
        }

        dataBinding.ivNowSel.setOnClickListener {
            delay = false
            dataBinding.tvNowSend.setTextColor(Color.parseColor("#C13600"))
            dataBinding.ivNowSel.setImageResource(R.drawable.zentetec_ic_airdrop_sel)
            dataBinding.tvDelaySend.setTextColor(Color.parseColor("#50C13600"))
            dataBinding.ivDelaySel.setImageResource(R.drawable.zentetec_ic_airdrop_nor)
        }

        // With no selection the tap does nothing. Otherwise the pick goes to clickCallBack and the
        // popup closes.
        dataBinding.ivSendAirdrop.setOnClickListener {
            getSelectAirdrop()?.let {
                clickCallBack?.onClick(it)
                dismiss()
            }
        }

        // Opens the panel on the left tab and drops the root background, which ivClose puts back.
        dataBinding.ivDoubt.setOnClickListener {
            dataBinding.groupAll.visibility = VISIBLE
            dataBinding.groupLeft.visibility = VISIBLE
            dataBinding.groupRight.visibility = GONE

            dataBinding.tvTitle1.setBackgroundResource(R.drawable.zentetec_bg_airdrop_title_item)
            dataBinding.tvTitle1.setTextColor(Color.parseColor("#FFFFFF"))
            dataBinding.tvTitle2.background = null
            dataBinding.tvTitle2.setTextColor(Color.parseColor("#FFA75F"))
            dataBinding.rootView.background = null
        }

        // An open panel is closed first. Only a tap with the panel hidden dismisses the popup.
        dataBinding.ivClose.setOnClickListener {
            if (dataBinding.groupAll.visibility == VISIBLE) {
                dataBinding.rootView.setBackgroundResource(R.drawable.zentetec_bg_airdrop)
                dataBinding.groupAll.visibility = GONE
            } else {
                dismiss()
            }
        }

        // Tab taps swap the visible group and restyle the titles. Unlike ivDoubt, they leave the
        // root background alone.
        dataBinding.tvTitle1.setOnClickListener {
            dataBinding.groupAll.visibility = VISIBLE
            dataBinding.groupLeft.visibility = VISIBLE
            dataBinding.groupRight.visibility = GONE

            dataBinding.tvTitle1.setBackgroundResource(R.drawable.zentetec_bg_airdrop_title_item)
            dataBinding.tvTitle1.setTextColor(Color.parseColor("#FFFFFF"))
            dataBinding.tvTitle2.background = null
            dataBinding.tvTitle2.setTextColor(Color.parseColor("#FFA75F"))
        }

        dataBinding.tvTitle2.setOnClickListener {
            dataBinding.groupAll.visibility = VISIBLE
            dataBinding.groupLeft.visibility = GONE
            dataBinding.groupRight.visibility = VISIBLE

            dataBinding.tvTitle1.setTextColor(Color.parseColor("#FFA75F"))
            dataBinding.tvTitle1.background = null
            dataBinding.tvTitle2.setBackgroundResource(R.drawable.zentetec_bg_airdrop_title_item)
            dataBinding.tvTitle2.setTextColor(Color.parseColor("#FFFFFF"))
        }

        if (airdropRecords != null) {
            dataBinding.rcvRecords.layoutManager = LinearLayoutManager(context)
            recordAdapter = AirdropRecordAdapter()
            dataBinding.rcvRecords.adapter = recordAdapter
            recordAdapter?.setList(airdropRecords)
            recordAdapter?.loadMoreModule?.setOnLoadMoreListener {
                loadMoreRecords?.loadMore()
            }
            // fewer records than a full first page: nothing more to load
            if (airdropRecords!!.size < 20) {
                recordAdapter?.loadMoreModule?.loadMoreEnd(true)
            }
        }

        // All groups start hidden, so the popup opens on the picker with the panel closed.
        dataBinding.groupLeft.visibility = GONE
        dataBinding.groupRight.visibility = GONE
        dataBinding.groupAll.visibility = GONE
    }

    override fun getImplLayoutId() = R.layout.dialog_airdrop
}
