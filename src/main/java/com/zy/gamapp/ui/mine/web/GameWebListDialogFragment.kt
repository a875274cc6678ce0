/*
 * Bottom dialog that lists games in a two-column grid. Picking a game asks GameWebViewModel to
 * start it, either for a group or for a single user, and then closes the dialog. newInstance packs
 * isGroup and toId into the arguments, and initView reads them back. initView then subscribes to
 * listLiveData before calling fetchGameList, so the response fills the grid.
 */
package com.zy.gamapp.ui.mine.web

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.faceunity.nama.dialog.BaseDialogFragment
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache
import com.zy.gamapp.databinding.FragmentWebGameListBinding
import com.zy.gamlib.base.ktx.unwrapFragmentProvider

class GameWebListDialogFragment : BaseDialogFragment<FragmentWebGameListBinding>() {

    val viewModel by lazy {
        unwrapFragmentProvider(lazy { ViewModelProvider(this) }).get(GameWebViewModel::class.java)
    }
    private val gameNames = listOf("五子棋","桌球")
    private var isGroup = false
    private var toId = ""

    override fun initView(v: View?) {
         // Missing arguments fall back to false and an empty toId.
         isGroup = arguments?.getBoolean("isGroup") ?: false
        toId = arguments?.getString("toId") ?: ""
         myBinding.rvGame.layoutManager = GridLayoutManager(requireContext(), 2)
        initObserve()
        initData()

    }

    fun initData() {

        viewModel.fetchGameList()
    }


    fun initObserve() {
        // Bound to viewLifecycleOwner. Each emission builds a new adapter and replaces the
        // previous one, so the grid always shows the latest list.
        viewModel.listLiveData.observe(viewLifecycleOwner) { data ->
            //解析数据
            val adapter = GameWebListAdapter {
                // In a group, toId is turned into familyId through extractTgsNumber and toUserId
                // stays empty. Otherwise toId is sent as toUserId and familyId stays empty. Both
                // calls use act 1 and an empty id.
                if (isGroup){
                    val familyId = ChatSquareMemoryCache.extractTgsNumber(toId).toString()
                    // A game without a code is still sent, with an empty confCode.
                    viewModel.playGame(1, it.code ?: "", "", familyId, "")
                }else{
                    viewModel.playGame(1, it.code ?: "", "", "", toId)
                }
                dismiss()
            }
            // A null gameList shows an empty grid instead of failing.
            adapter.setList(data.gameList?.toMutableList() ?: arrayListOf())
            myBinding.rvGame.adapter = adapter
        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun createDialogView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // myBinding is assigned here, and initView later reads it. The inflater is asserted
        // non-null.
        myBinding = FragmentWebGameListBinding.inflate(inflater!!, container, false)
        return myBinding.root
    }

    companion object {
        /**
         * Builds the argument Bundle that initView reads: "isGroup" and "toId".
         */
        fun newInstance(isGroup: Boolean,toId:String): GameWebListDialogFragment {
            val fragment = GameWebListDialogFragment()
            val bundle = Bundle().apply {
                putBoolean("isGroup", isGroup)
                putString("toId",toId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
