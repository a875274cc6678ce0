/*
 * Shows a fan group's privileges. initData requests the anchor's privilege list, splits the reply
 * into locked and unlocked equities, and lists the locked ones in a RecyclerView. The anchor id
 * travels through the arguments Bundle that newInstance builds and initData reads back. Unlocked
 * equities are not shown here; they go to the lambda registered with setResultListener, which must
 * be set before a successful response arrives. bindResponse fills the adapter that initView
 * creates.
 */
package com.zy.gamapp.ui.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentFansGroupPrivilegeBinding
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse.FansEquity
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse.FansLevelEquity
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.FansGroupPrivilegeAdapter

class FansGroupPrivilegeFragment :
    BaseMvvmFragment<FragmentFansGroupPrivilegeBinding, FansGroupPrivilegeViewModel>() {
    /**
     * Receives the unlocked equities after each successful load; because it is lateinit, invoking
     * it before setResultListener throws.
     */
    private lateinit var listener: (List<FansEquity>) -> Unit
    private var adapter: FansGroupPrivilegeAdapter? = null

    override val viewModel: FansGroupPrivilegeViewModel by viewModels()

    companion object {
        fun newInstance(anchorId: String?): FansGroupPrivilegeFragment {
            val fragment = FansGroupPrivilegeFragment()
            fragment.arguments = Bundle().apply {
                putString("anchorId", (anchorId))
            }
            return fragment
        }
    }


    private fun bindResponse(responseBean: FansGroupTaskResponse?) {
        // A missing response or list counts as no equities.
        val hasList = responseBean?.hasList?.let { flattenEquities(it, true) } ?: emptyList()
        val notList = responseBean?.notList?.let { flattenEquities(it, false) } ?: emptyList()

        // Only locked equities reach the adapter. The message view replaces the empty state only
        // when everything is unlocked, so an entirely empty reply keeps the adapter's default
        // empty view.
        adapter?.setList(notList)
        if (hasList.isNotEmpty() && notList.isEmpty()) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_fans_group_null, null)
            view.findViewById<TextView>(R.id.tvTitle).text = "当前粉丝团权益已全部解锁"
            adapter?.setEmptyView(view)
        }
        listener.invoke(hasList)
    }

    override fun initData() {
        val anchorId = arguments?.getString("anchorId")
        viewModel.requestPrivilegeList(
            this,
            anchorId,
            object : ResultCallback<FansGroupTaskResponse?>() {
                override fun onSuccess(response: FansGroupTaskResponse?) {
                    // The payload sits in the response's nested responseBean field, which is
                    // nullable.
                    bindResponse(response?.responseBean)
                }

                override fun onFailure(errorCode: Int, message: String?) {
                    ToastUtil.toastShortMessage(message)
                }
            })

    }

    /**
     * Flattens per-level groups into one list and mutates each FansEquity in place. For example,
     * locked levels holding 2 and 3 equities give 5 items with statuses 1,1,0,0,0, and level is
     * set on items 0 and 2. Obtained input gets status 2 on every item.
     */
    private fun flattenEquities(
        equities: List<FansLevelEquity>,
        isObtain: Boolean
    ): MutableList<FansEquity> {
        val result = mutableListOf<FansEquity>()

        // 获取每个 FansLevel 的 level 和其对应的 equityList
        for ((levelIndex, fansLevelEquity) in equities.withIndex()) {
            val level = fansLevelEquity.level
            val equityList = fansLevelEquity.equityList

            for ((equityIndex, fansEquity) in equityList.withIndex()) {
                // 如果是 equityList 的第一个元素，则设置 FansEquity 的 level 属性
                if (equityIndex == 0) {
                    fansEquity.level = level
                }
                if (!isObtain && levelIndex == 0) {
                    fansEquity.status = 1
                } else if (isObtain) {
                    fansEquity.status = 2
                } else {
                    fansEquity.status = 0
                }

                result.add(fansEquity)
            }
        }

        return result
    }


    override fun initView() {
        adapter = FansGroupPrivilegeAdapter()
        binding.notObtainPrivilegeRcv.layoutManager =
            LinearLayoutManager(context)
        binding.notObtainPrivilegeRcv.adapter = adapter
    }

    fun setResultListener(listener: (List<FansEquity>) -> Unit) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
