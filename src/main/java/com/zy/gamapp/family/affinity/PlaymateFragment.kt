/*
 * A page that lists the current user's playmate relations in a three-column grid with
 * pull-to-refresh. onViewCreated sets the span rule, wires refresh and the observer, and then
 * makes the first request. Each response is copied, an empty seat and the invite row are appended
 * to it, and the result replaces the adapter's list. The ViewModel is scoped to the activity, so
 * other screens of the same activity that get AffinityViewModel share its LiveData.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.databinding.CommonRecyclerviewPagerBinding
import com.zy.gamapp.model.responseBean.FamilyRelationRecord

/**
 * The playmate page of MyAffinityAndPlaymateDialogFragment: my playmate relations in the same
 * grid as the affinity page, with an empty seat to invite one more.
 */
class PlaymateFragment : Fragment() {

    private lateinit var binding: CommonRecyclerviewPagerBinding

    private val viewModel: AffinityViewModel by lazy {
        ViewModelProvider(requireActivity())[AffinityViewModel::class.java]
    }

    private val adapter by lazy {
        // isMine is true, so the seat and the invite row open the invite dialog and a relation
        // opens its space.
        AffinityCardAdapter(requireActivity().supportFragmentManager, true, UserInfo.getInstance().userId) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonRecyclerviewPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The invite row fills a whole line, for example four playmates and the seat take rows
            // of 3 and 2, and the invite row starts its own row.
            override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == -2) 3 else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getMyPlaymate() }
        viewModel.playmatesResponseLiveData.observe(viewLifecycleOwner) {
            // Any response ends the spinner, the first load as well as a pull.
            binding.swipeRefreshLayout.isRefreshing = false
            // A fresh list, so the two appended entries never touch the response's own list.
            val list = ArrayList<FamilyRelationRecord>(it.relationRecordList.orEmpty())
            list.add(FamilyRelationRecord(viewType = -1))
            list.add(FamilyRelationRecord(viewType = -2))
            adapter.setList(list)
            binding.stateLayout.showContent()
        }
        viewModel.getMyPlaymate()
    }

    companion object {
        fun newInstance(): PlaymateFragment = PlaymateFragment()
    }
}
