/*
 * Shows a bottom-anchored, full-width dialog listing apply and invite records, which it loads
 * through a fragment-scoped AffinityViewModel. initView sets up the list and close button, then
 * registers the LiveData observers before requesting data. Tapping agree or reject on an item
 * stores it in itemCache and sends the operation. When the view model reports success, that cached
 * item is removed and the empty image is updated; a success of type 2 also posts an event bus
 * message.
 */
package com.zy.gamapp.family.affinity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.faceunity.nama.dialog.BaseDialogFragment
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.databinding.DialogApplyRecordBinding
import com.zy.gamapp.model.responseBean.FamilyRelationRecord
import eventbus.EventBusHelper

/**
 * 申请或者邀请的好友结果记录
 */
class AffinityApplyRecordDialogFragment : BaseDialogFragment<DialogApplyRecordBinding>() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the records and operation
     * results live as long as the dialog fragment.
     */
    private val viewModel: AffinityViewModel by lazy { (lazy { ViewModelProvider(this) }).value.get(AffinityViewModel::class.java) }

    private val adapter: AffinityApplyRecordAdapter by lazy {
        // Agree sends operation code 2 and reject sends 1. A record without an id sends nothing
        // but still replaces itemCache.
        AffinityApplyRecordAdapter(onItemClick = { it, agree ->
            itemCache = it
            it.id?.let { id ->
                viewModel.inviteOperations(id.toLong(), if (agree) 2 else 1)
            }
        }, checkEmpty = {
            if (adapter.items.isEmpty()) {
                myBinding.ivEmpty.setVisible()
            } else {
                myBinding.ivEmpty.setGone()
            }
        })
    }

    /**
     * Only the last clicked record is kept, so a second click before the first reply arrives makes
     * the first reply remove the second record.
     */
    var itemCache: FamilyRelationRecord? = null

    companion object {
        fun newInstance() = AffinityApplyRecordDialogFragment()
    }

    override fun createDialogView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        myBinding = DialogApplyRecordBinding.inflate(inflater!!, container, false)
        return myBinding.root
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    fun initObserve() {
        viewModel.apply {
            applyRecordLiveData.observe(viewLifecycleOwner) {
                // A null or empty record list clears the adapter and shows the empty image
                // instead.
                if (!it.getRecordList().isNullOrEmpty()) {
                    adapter.setList(it.getRecordList()!!)
                    myBinding.ivEmpty.setGone()
                } else {
                    adapter.setList(emptyList())
                    myBinding.ivEmpty.setVisible()
                }
            }


            taskOperationsLiveDate.observe(viewLifecycleOwner) { map ->
                map?.takeIf { it.keys.contains(true) }?.let {
                    val type = it[true]
                    if (type == 2) {
                        EventBusHelper.getInstance().post(MessageEvent(154))
                    }

                    itemCache?.let {
                        val indexOf = adapter.items.indexOf(it)
                        // If the record is no longer in the list, nothing is removed, but the
                        // empty state is still refreshed.
                        if (indexOf != -1) {
                            adapter.items.removeAt(indexOf)
                            adapter.notifyItemRemoved(indexOf)
                        }
                        if (adapter.items.isEmpty()) {
                            myBinding.ivEmpty.setVisible()
                        } else {
                            myBinding.ivEmpty.setGone()
                        }
                    }
                }
            }
        }

    }

    override fun initView(view: View?) {
        myBinding.apply {
            rvApplyRecord.layoutManager = LinearLayoutManager(context)
            rvApplyRecord.adapter = adapter

            ivClose.setOnDebouncedClickListener {
                dismiss()
            }
        }

        // Observers are attached before initData so the first record response is delivered to
        // them.
        initObserve()

        initData()
    }

    override fun onDestroyView() {
        // The adapter is released before the base class tears down the view.
        adapter.destroy()
        super.onDestroyView()
    }

    fun initData() {
        viewModel.getApplyRecord()
    }
}
