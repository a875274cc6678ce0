/*
 * Lists recruitment posts page by page through FamilyViewModel.queryFamilyRecruitData into
 * FamilyRecruitAdapter, and opens a FamilyRecruitAcceptDialog for a row whose join button is
 * tapped. The page field holds the next page to request: initData resets it to 1, each success
 * sets it one past the page that answered, and load-more sends it again. So a failed page is
 * requested again, and tvEmpty appears only while the adapter holds no items.
 */
package com.zy.gamapp.family

import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.FragmentFamilyRecruitBinding
import com.zy.gamapp.network.model.GamResponse

/**
 * The chat square's "招募" page: the families recruiting now, a page at a time; joining one opens
 * its recruit card (FamilyRecruitAcceptDialog).
 */
class FamilyRecruitFragment : BaseMvvmFragment<FragmentFamilyRecruitBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()
    private val adapter = FamilyRecruitAdapter()
    /**
     * The next page to request, not the last one loaded.
     */
    private var page = 1

    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(): FamilyRecruitFragment = FamilyRecruitFragment()
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Load-more sends page, which the previous success has already moved forward.
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivJoinBtn) {
                val dialog = FamilyRecruitAcceptDialog(requireContext())
                // The dialog gets the whole recruitment item of the tapped row.
                dialog.familyRecruitItem = adapter.getItem(position)
                XPopup.Builder(requireContext())
                    .navigationBarColor(Color.BLACK)
                    .asCustom(dialog)
                    .show()
            }
        }
    }

    override fun initData() {
        // Reset so the first answer replaces the rows instead of adding to them.
        page = 1
        loadPage()
    }

    private fun loadPage() {
        // Captured before the call, so the answer is handled by the page it was asked for, even if
        // page changes while the request runs.
        val requested = page
        viewModel.queryFamilyRecruitData(requested, PAGE_SIZE, object : GamResponseObserver<FamilyRecruit>(this) {
            override fun onSuccessful(response: GamResponse<FamilyRecruit>) {
                val items = response.data?.familyRecruitments ?: arrayListOf()
                // The first page's list becomes the adapter's data; later pages add to it.
                if (requested == 1) adapter.setNewInstance(items) else adapter.addData(items)
                // A full page of 20 leaves load-more open; a page of, say, 7 items ends it.
                if (items.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                // Example: after page 1 answers, page is 2, and the next load-more asks for page
                // 2.
                page = requested + 1
                binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                // Only the footer shows the failure; page stays the same, so the retry asks for
                // the same page.
                adapter.loadMoreModule.loadMoreFail()
            }
        })
    }
}
