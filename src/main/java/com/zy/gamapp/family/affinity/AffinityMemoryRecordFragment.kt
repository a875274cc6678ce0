/*
 * Shows one relation's notebook entries in a vertical list: newInstance stores the relation id,
 * initView reads it and wires the adapter, initData requests data for it, and initObserve passes
 * each response to the adapter.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.AffinityMemoryRecordBinding
import com.zy.gamlib.base.ktx.unwrapFragmentProvider

class AffinityMemoryRecordFragment : BaseMvvmFragment<AffinityMemoryRecordBinding, AffinityViewModel>() {

    companion object {
        fun newInstance(relationId: Long) = AffinityMemoryRecordFragment().apply {
            arguments = Bundle().apply {
                putLong("relationId", relationId)
            }
        }
    }

    /**
     * Stays 0 until initView runs, so initData must come after initView or it requests relation 0.
     */
    private var relationId: Long = 0

    private val adapter by lazy { AffinityMemoryRecordAdapter() }

    // View model scoped to this fragment
    override val viewModel by lazy {
        unwrapFragmentProvider(lazy { ViewModelProvider(this) }).get(AffinityViewModel::class.java)
    }

    override fun initView() {
        // getLong returns 0 when the key is absent, and the elvis covers a null arguments bundle.
        relationId = arguments?.getLong("relationId") ?: 0
        binding.rvMemory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMemory.adapter = adapter
    }

    override fun initData() {
        // The reply arrives through affinitySpaceResponseLiveData, which initObserve watches.
        viewModel.affinitySpaceOperations(relationId, 3)
    }

    override fun initObserve() {
        // A null notebookList is passed to the adapter as an empty list.
        viewModel.affinitySpaceResponseLiveData.observe(viewLifecycleOwner) { response ->
            adapter.setList(response.notebookList ?: emptyList())
        }
    }
}
