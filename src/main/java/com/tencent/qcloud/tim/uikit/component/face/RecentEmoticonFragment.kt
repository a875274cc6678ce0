/*
 * Shows the recent GIF emoticons from RecentEmojiManager in a four-column grid. initView takes the
 * listener from a parent FaceFragmentV2 if none was set. It then fills the shared list and binds
 * it to the adapter. A tap on an item with an image URL goes to the listener as onCustomFaceClick.
 * refresh reloads the same list later, so the grid updates without a new adapter.
 */
package com.tencent.qcloud.tim.uikit.component.face

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.databinding.FragmentEmoticonBinding
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamlib.base.mvvm.v.BaseFrameFragment
import com.zy.gamlib.base.mvvm.vm.CommonViewModel

class RecentEmoticonFragment :
    BaseFrameFragment<FragmentEmoticonBinding, CommonViewModel>() {

    /**
     * The adapter gets this same instance through setNewInstance. Changing it here changes what
     * the grid shows, and click positions index into it.
     */
    private val list = ArrayList<Emoji>()

    private val adapter = EmoticonAdapter()

    private var listener: OnEmoticonGifClickListener? = null

    /**
     * The list is cleared first, so a null or empty recent list leaves the grid empty.
     */
    private fun buildData() {
        list.clear()
        RecentEmojiManager.getInstance().getRecentGifEmojiList()?.let {
            if (it.isNotEmpty())
                list.addAll(it)
        }
    }

    override fun initView() {
        super.initView()
        // A listener passed to setListener before initView is kept; the parent's gifListener is
        // used only when none is set.
        if (listener == null) {
            if (parentFragment != null && parentFragment is FaceFragmentV2) {
                listener = (parentFragment as FaceFragmentV2).gifListener
            }
        }
        if (listener == null) {
            if (parentFragment != null && parentFragment is FaceFragmentV2) {
                listener = (parentFragment as FaceFragmentV2).gifListener
            }
        }

        val manager = GridLayoutManager(context, 4)
        buildData()
        adapter.setNewInstance(list)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        // Returning false leaves the long press unconsumed.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            DoubleClickUtils.isFastDoubleClick()
            false
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val emoji = list[position]
            // A null or blank URL shows a toast and nothing is sent to the listener.
            if (emoji.imageUrl == null || emoji.imageUrl.toString().isBlank()) {
                ToastUtil.toastShortMessage("表情涉嫌违规，加载失败")
            } else {
                if (listener != null) {
                    // The page index passed is always 0.
                    listener!!.onCustomFaceClick(0, emoji)
                }

            }
        }
    }

    /**
     * Unlike buildData, a null or empty result keeps the items already shown.
     */
    fun refresh() {
        RecentEmojiManager.getInstance().getRecentGifEmojiList()?.let {
            if (it.isNotEmpty()) {
                list.clear()
                list.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun setListener(listener: OnEmoticonGifClickListener?) {
        this.listener = listener
    }

    inner class EmoticonAdapter :
        BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.recyclerview_like_emoticon_item) {

        override fun convert(holder: BaseViewHolder, item: Emoji) {
            val imageView = holder.getView<AppCompatImageView>(R.id.imageView)

            // Loads the image at its original size and shows the placeholder while loading and on
            // error.
            Glide.with(TUIKit.getAppContext()).asBitmap()
                .load(GlideEngine.changeUrl(item.imageUrl)).override(Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.bg_placeholder_f1f1f1)
                .apply(
                    RequestOptions().error(R.drawable.bg_placeholder_f1f1f1)
                ).into(imageView)
        }
    }

    override val viewModel: CommonViewModel by viewModels()
}
