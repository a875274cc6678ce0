/*
 * Shows a four-column grid of emoticons: positions 0–2 are fixed action entries and the rest come
 * from EmoticonCollectionManager.list(). A tap calls the listener's onCustomFaceClick with a code
 * chosen by position, or posts a type-148 MessageEvent for entries without an image URL. A long
 * press on a collected emoticon opens an attach popup and installs a touch interceptor. While the
 * finger drags, the interceptor moves the popup to the cell under it, and paging in the parent
 * FaceFragmentV2's ViewPager2 stays off until 500 ms after the finger lifts. A type-147
 * MessageEvent rebuilds the list.
 */
package com.tencent.qcloud.tim.uikit.component.face

import com.lxj.xpopup.interfaces.SimpleCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.FragmentEmoticonBinding
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.zy.gamlib.base.mvvm.v.BaseFrameFragment
import com.zy.gamlib.base.mvvm.vm.CommonViewModel
import com.zy.gamlib.base.utils.PageTrack
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import org.greenrobot.eventbus.ThreadMode

@PageTrack
class LikeEmoticonFragment : BaseFrameFragment<FragmentEmoticonBinding, CommonViewModel>() {
    override val viewModel: CommonViewModel by viewModels()
    /**
     * Click and long-click handlers index this list by adapter position, so its order must match
     * what the adapter shows.
     */
    private val list = arrayListOf<Emoji>()
    private val adapter = EmoticonLikeAdapter()
    private var listener: FaceFragmentV2.OnEmojiClickListener? = null
    var faceFragmentV2: FaceFragmentV2? = null
    private var emoticonBubbleAttachPopup: EmoticonBubbleAttachPopup? = null
    private var basePopupView: BasePopupView? = null
    /**
     * Adapter position whose popup is open, or -1 for none. It lets a drag that stays inside one
     * cell skip recreating the popup.
     */
    private var currentPosition = -1

    fun setListener(listener: FaceFragmentV2.OnEmojiClickListener?) {
        this.listener = listener
    }

    inner class EmoticonLikeAdapter : BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.recyclerview_like_emoticon_item) {
        override fun convert(holder: BaseViewHolder, item: Emoji) {
            // Holders are recycled, so a pending Glide load from an earlier collected emoticon is
            // cleared first; otherwise it could overwrite a fixed icon set below.
            Glide.with(holder.getView<ImageView>(R.id.imageView)).clear(holder.getView<ImageView>(R.id.imageView))
            // Positions 0–2 line up with the three fixed entries that buildDefault inserts first.
            // Only later cells load their URL, as a still bitmap.
            when (holder.absoluteAdapterPosition) {
                0 -> {
                    holder.setImageResource(R.id.imageView, R.mipmap.zentetec_ic_emoticon_add_new)
                }

                1 -> {
                    holder.setImageResource(R.id.imageView, R.drawable.zentetec_ic_finger_guessing)
                }

                2 -> {
                    holder.setImageResource(R.id.imageView, R.drawable.zentetec_ic_dice)
                }

                else -> {
                    Glide.with(holder.getView<ImageView>(R.id.imageView))
                        .asBitmap()
                        .load(item.imageUrl)
                        .into(holder.getView(R.id.imageView))
                }
            }
        }

    }

    // The first three entries are fixed (add, finger guessing, dice); collected emoticons follow
    private fun buildDefault() {
        list.clear()
        list.add(Emoji().apply {
            id = "emoticon_plus"
        })
        list.add(Emoji().apply {
            id = "emoticon_finger_guessing"
        })
        list.add(Emoji().apply {
            id = "emoticon_dice"
        })
        list.addAll(EmoticonCollectionManager.list())
    }

    /**
     * Main-thread handler that runs the delayed release of the touch interceptor; its pending
     * tasks are dropped when a new popup opens and in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun initView() {
        super.initView()
        val gridLayoutManager = GridLayoutManager(context, 4)
        buildDefault()
        adapter.setNewInstance(list)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // Codes passed to onCustomFaceClick are -1 for position 0, position - 1 for positions 1
        // and 2, and 3 for a collected emoticon. For example, tapping position 2 sends 1.
        adapter.setOnItemClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemClickListener
            val emoji = list[position]
            when (position) {
                0 -> {
                    listener?.onCustomFaceClick(-1, emoji)
                }

                1, 2 -> {
                    listener?.onCustomFaceClick(position - 1, emoji)
                }

                else -> {
                    val item = list[position]
                    // A collected entry with a null or blank URL is neither recorded as recent nor
                    // sent to the listener; it goes out as a type-148 event instead.
                    if (item.imageUrl == null || item.imageUrl.toString().isBlank()) {
                        EventBusHelper.getDefault().post(MessageEvent(148, item))
                    } else {
                        RecentEmojiManager.getInstance().insertRecentGifEmoji(item)
                        listener?.onCustomFaceClick(3, item)
                    }

                }
            }
        }
        // Returning true consumes the long press. Fixed entries and entries without a URL return
        // false.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (DoubleClickUtils.isFastDoubleClick()) return@setOnItemLongClickListener false
            if (position < 3) return@setOnItemLongClickListener false
            val item = list[position]
            if (item.imageUrl == null || item.imageUrl.toString().isBlank()) {
                EventBusHelper.getDefault().post(MessageEvent(148, item))
                return@setOnItemLongClickListener false
            } else {
                // The interceptor is added here and removed only by the delayed task posted on
                // ACTION_UP or ACTION_CANCEL.
                binding.recyclerView.addOnItemTouchListener(onItemTouchListener)
                showEmojiBubbleAttachPopup(position)
                // Turning off ViewPager2 swiping keeps the following drag inside the grid instead
                // of changing pages.
                faceFragmentV2?.viewPager2?.isUserInputEnabled = false
                return@setOnItemLongClickListener true
            }
        }
    }

    private fun showEmojiBubbleAttachPopup(position: Int) {
        if (position < 3) return
        if (currentPosition == position) {
            return
        }
        val builder = XPopup.Builder(context)
        val item = list[position]
        if (item.imageUrl == null || item.imageUrl.toString().isBlank()) return
        // Cancels a removal still pending from an earlier release. Without this, that task could
        // strip the interceptor that the long-press handler has just added.
        handler.removeCallbacksAndMessages(null)
        // The previous popup is dismissed before currentPosition moves to the new cell.
        basePopupView?.dismiss()
        currentPosition = position
        // The popup is anchored to the on-screen item view; with no bound holder for the position,
        // no popup is shown.
        val itemView = binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: return
        emoticonBubbleAttachPopup = EmoticonBubbleAttachPopup(requireActivity()).apply {
            emoji = list[position]
            deleteListener = {
                listener?.onEmojiDeleteV2(it)
            }
            moveListener = {
                listener?.onEmoticonMove(it)
            }
        }
        // A new popup view is built for every cell and destroyed on dismiss rather than reused.
        basePopupView = builder.isDestroyOnDismiss(true)
            .atView(itemView)
            .isCenterHorizontal(false)
            .navigationBarColor(Color.BLACK)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                // Clearing state on dismiss lets the same cell open a popup again later.
                override fun beforeDismiss(popupView: BasePopupView?) {
                    super.beforeDismiss(popupView)
                    emoticonBubbleAttachPopup = null
                    currentPosition = -1
                }

                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                }
            })
            .asCustom(emoticonBubbleAttachPopup)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {
        // Returning true sends every grid touch to onTouchEvent while installed, so item clicks
        // don't fire during the drag.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return true
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            Log.d("onTouchEvent", " x:${e.x}, y:${e.y}")
            when (e.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The 500 ms delay keeps interception and disabled paging briefly after the
                    // finger lifts.
                    handler.postDelayed({
                        binding.recyclerView.removeOnItemTouchListener(this)
                        faceFragmentV2?.viewPager2?.isUserInputEnabled = true
                    }, 500)
                }

                MotionEvent.ACTION_DOWN -> {
                    faceFragmentV2?.viewPager2?.isUserInputEnabled = false
                }
            }
            Log.d("onInterceptTouchEvent", " x:${e.x}, y:${e.y}")
            // getChildAdapterPosition may give -1 (no position); it is rejected, like positions
            // 0–2, by the position < 3 check in showEmojiBubbleAttachPopup.
            val view = rv.findChildViewUnder(e.x, e.y)
            if (view != null) {
                val position = rv.getChildAdapterPosition(view)
                Log.d("onInterceptTouchEvent", " position:$position")
                showEmojiBubbleAttachPopup(position)
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Rebuilds the fixed entries plus the current collection and redraws the whole grid.
            147 -> {
                buildDefault()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When faceFragmentV2 was not set from outside, it is taken from the parent fragment, but
        // only if that parent is a FaceFragmentV2.
        if (faceFragmentV2 == null) {
            val parentFragment = parentFragment
            if (parentFragment is FaceFragmentV2) {
                faceFragmentV2 = parentFragment
            }
        }
        // A listener passed through setListener wins. Otherwise the parent's listener is used,
        // which stays null if no parent was found.
        if (this.listener == null) {
            this.listener = faceFragmentV2?.listener
        }
    }

}
