/*
 * Bottom sheet that lists the family's voice party rooms in a horizontal list, with a footer item
 * for creating a new room. The view model is shared with the host activity. onViewCreated wires
 * the adapter and footer, logs a show event, and loads page 1. A successful load fills the
 * adapter. onStart fixes the sheet height, then posts a step that expands the sheet once layout
 * has finished. Tapping a room opens it. Tapping the footer logs an event, opens room creation and
 * dismisses the sheet.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.qcloud.tuicore.TUILogin
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.databinding.DialogFamilyVoiceListBinding
import com.zy.gamapp.databinding.ItemFamilyVoiceEmptyBinding
import com.zy.gamapp.family.Router
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyCreateActivity
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.ui.voiceroom.adapter.VoicePartyFamilyAdapter
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import com.zy.gamapp.utils.PointReporter
import family.state.FamilyCache

class FamilyVoiceRoomDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogFamilyVoiceListBinding

    /**
     * Scoped to the host activity, so this dialog shares one view model instance with that
     * activity. It is lazy because requireActivity throws before the fragment is attached.
     */
    private val viewModel: VoicePartyViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VoicePartyViewModel::class.java)
    }

    private lateinit var rcvRoom: RecyclerView

    /**
     * setupViews replaces this with a fresh instance, so the listener and footer are attached to
     * the adapter the list actually shows.
     */
    private var adapter = VoicePartyFamilyAdapter()

    private lateinit var footBinding: ItemFamilyVoiceEmptyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFamilyVoiceListBinding.inflate(layoutInflater)
        // rcvRoom is assigned here because setupViews, which runs from onViewCreated, reads it.
        rcvRoom = binding.commonPager.recyclerView
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 固定 BottomSheet 的高度
        val dialog = dialog as BottomSheetDialog
        // This runs after super.onStart has shown the dialog, so the sheet container exists. The
        // !! throws if that view id is missing.
        val bottomSheet = dialog.delegate.findViewById<View>(
            R.id.design_bottom_sheet
        )!!
        bottomSheet.layoutParams.height = 200.dpToPx()
        
        // 布局完成后展开 BottomSheet
        val rootView = view!!
        // Posted so the expand runs after layout, when measuredHeight holds a real value instead
        // of 0.
        rootView.post {
            expandBottomSheet(rootView)
        }
    }
    
    /**
     * 按内容高度展开 BottomSheet
     */
    private fun expandBottomSheet(view: View) {
        // The fragment view's parent is the sheet container. Its CoordinatorLayout params carry
        // the behavior, and each cast throws if the hierarchy differs.
        val parent = view.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>
        
        // Example: if the content measured 520 px, the sheet peeks at 520 px and is then forced
        // fully expanded.
        bottomSheetBehavior.peekHeight = view.measuredHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        val params = ArrayMap<String, String>()
        val familyWrap = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
        // With no family, the id chain is null, and toString gives the text "null", so the
        // familyId key is always present.
        params["familyId"] = familyWrap?.family?.id.toString()
        PointReporter.recordEvent("familychat_roomlist_show", params)
    }

    private fun setupViews() {
        binding.commonPager.recyclerView.setPadding(15.dpToPixels(), 0, 0, 0)
        // Nested scrolling is turned off so horizontal drags in the list are not passed on to the
        // sheet behavior.
        binding.commonPager.recyclerView.isNestedScrollingEnabled = false
        adapter = VoicePartyFamilyAdapter()
        rcvRoom.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcvRoom.adapter = adapter

        // The lambda's adapter parameter shadows the field. A null roomId is routed as an empty
        // string.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as VoicePartyList
            val roomId = item.roomId
            Router.routeToTalkLiveRoom(roomId ?: "", false, item.id)
        }

        footBinding =
            ItemFamilyVoiceEmptyBinding.inflate(requireActivity().layoutInflater)
        // The footer is laid out horizontally, so it sits after the room items in the horizontal
        // list.
        adapter.addFooterView(footBinding.root, orientation = LinearLayout.HORIZONTAL)
        footBinding.addItemView.setOnSingleClickListener {
            val map = ArrayMap<String, String>()
            val familyWrap = if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null
            map["familyId"] = familyWrap?.family?.id.toString()
            PointReporter.recordResultEvent("familychat_createroom_click", map)
            VoicePartyCreateActivity.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl())
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state once the launch begins.
            dismissAllowingStateLoss()
        }
        initData()
    }

    fun showSafely(manager: FragmentManager) {
        // Returns early when the fragment is already added, so repeated calls don't add a second
        // copy.
        if (isAdded) return
        super.show(manager, "FamilyVoiceRoomDialog")
    }

    private fun initData() {
        // The loading view shows until the request answers. Both outcomes switch back to content,
        // so after a failure the list keeps its earlier items.
        binding.commonPager.stateLayout.showLoading()
        viewModel.getFamilyPartyList(1, object : GamResponseObserver<VoicePartyResponse>(this) {
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.commonPager.stateLayout.showContent()
            }

            override fun onSuccessful(response: GamResponse<VoicePartyResponse>) {
                binding.commonPager.stateLayout.showContent()
                // Null data becomes an empty list, which clears any previous items.
                adapter.setList(response.data?.voicePartyInfos ?: arrayListOf())
            }
        })
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

}
