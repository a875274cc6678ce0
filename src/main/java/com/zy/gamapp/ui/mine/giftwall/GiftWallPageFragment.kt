/*
 * Shows a three-column grid of gift wall items for the user, type and subType passed in through
 * arguments, and pages more items in as the grid nears its end. Full loads from initData and
 * selectTab pass true, and scroll-triggered loads pass false. The observer reads the Boolean map
 * key to decide what to do: true replaces the adapter contents and refreshes the host activity,
 * while false appends to them. The observer casts the adapter to GiftItemAdapter, so it relies on
 * initView having installed one.
 */
package com.zy.gamapp.ui.mine.giftwall

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentGiftWallBinding
import com.zy.gamlib.base.ktx.getFragmentViewModel

class GiftWallPageFragment : BaseMvvmFragment<FragmentGiftWallBinding,
        GiftWallViewModel>() {
    /**
     * selectTab maps a tab index to a subType by its position in this list, so index 0 is
     * "convention" and 4 is "privilege".
     */
    val tabs = listOf(
        "convention",
        "relationship",
        "interaction",
        "activity",
        "privilege"
    )

    companion object {
        fun newInstance(
            userId: String, type: String, subType: String
        ): GiftWallPageFragment {
            val fragment = GiftWallPageFragment()
            val bundle = Bundle().apply {
                putString("userId", userId)
                putString("type", type)
                putString("subType", subType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel: GiftWallViewModel by lazy {
        getFragmentViewModel<GiftWallViewModel>()
    }

    private var userId: String = ""
    private var type: String = ""
    /**
     * initView overwrites this default with an empty string when the subType argument is missing.
     */
    private var subType: String = "convention"


    /**
     * The index must be between 0 and 4, or the list lookup throws. The reload passes true, so the
     * grid is replaced rather than appended to.
     */
    fun selectTab(index: Int) {
        subType = tabs[index]
        viewModel.loadGiftWall(
            userId, type, subType, true
        )
    }

    override fun initObserve() {
        viewModel.giftWallData.observe(this) { map ->
            if (map.keys.contains(true)) {
                // If a map holds both keys, only the true entry is applied and the false entry is
                // ignored.
                val data = map[true] ?: return@observe
                if (!data.giftWallList.isNullOrEmpty()){
                    (binding.ryGiftWall.adapter as GiftItemAdapter)
                        .setData(data.giftWallList!!)
                }else{
                    (binding.ryGiftWall.adapter as GiftItemAdapter)
                        .setData(listOf())
                }
                // Only these two host activity types get the loaded data; any other host only sees
                // the grid update.
                if (requireActivity() is GiftWallActivity) {
                    (requireActivity() as GiftWallActivity).bindHeader(data)
                }
                if (requireActivity() is SuitGiftPageActivity) {
                    (requireActivity() as SuitGiftPageActivity).updateNumText(data)
                }
            } else {
                val data = map[false] ?: return@observe
                if (!data.giftWallList.isNullOrEmpty()){
                    (binding.ryGiftWall.adapter as GiftItemAdapter)
                        .addData(data.giftWallList!!)
                }
            }
        }
        binding.ryGiftWall.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // Nine items is three rows of three columns. For example, with 30 items the load
                // starts once position 21 is visible. This check runs on every scroll event, so
                // isLoadingMore is what stops repeated requests.
                if (lastVisibleItem >= totalItemCount - 9) {
                    if (!viewModel.isLoadingMore) {
                        viewModel.loadGiftWall(
                            userId, type, subType, false
                        )
                    }
                }
            }
        })
    }


    override fun initView() {
        userId = arguments?.getString("userId") ?: ""
        type = arguments?.getString("type") ?: ""
        // A missing argument becomes an empty string, not "convention".
        subType = arguments?.getString("subType") ?: ""
        binding.ryGiftWall.layoutManager = GridLayoutManager(context, 3)
        binding.ryGiftWall.adapter = GiftItemAdapter(type, userId)
    }

    override fun initData() {
        viewModel.loadGiftWall(
            userId, type, subType, true
        )
    }
}
