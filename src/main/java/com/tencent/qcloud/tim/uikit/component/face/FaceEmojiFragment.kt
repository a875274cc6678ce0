/*
 * Shows one face panel page as a grid. onCreate reads the page's EmojiBean from the fragment
 * arguments before onCreateView builds the grid. Taps are routed by the page tag: on the "game"
 * page the position and emoji go to onCustomFaceClick. On other pages the emoji is first stored as
 * recent through RecentEmojiManager and then passed to onEmojiClick. refreshRecentEmoji rebuilds
 * the shown list and can be called again to pick up changes to the recent emojis.
 */
package com.tencent.qcloud.tim.uikit.component.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One page of the face panel: a grid of the page's emojis (the argument "emojiBean"), the recently
 * used ones first on the emoji page. A tap on a small emoji inserts it (and makes it recent); a tap
 * on a game face ("game" page) sends it.
 */
class FaceEmojiFragment : Fragment() {

    /**
     * Set by the host; taps are dropped while it is null.
     */
    private var listener: FaceFragmentV2.OnEmojiClickListener? = null
    private var emojiBean: EmojiBean? = null
    private val adapter = EmojiAdapter()

    fun setListener(listener: FaceFragmentV2.OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one of another type, leaves emojiBean null and the grid empty.
        emojiBean = arguments?.getSerializable("emojiBean") as? EmojiBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = RecyclerView(inflater.context)
        // Falls back to 7 columns when the bean is missing or its spanCount is 0 or less, since a
        // grid needs at least one column.
        grid.layoutManager = GridLayoutManager(inflater.context, emojiBean?.spanCount?.takeIf { it > 0 } ?: 7)
        grid.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val emoji = adapter.getItem(position)
            // The position passed on is the index in the shown list, which on the emoji page
            // includes the recent entries ahead of the page's own.
            if (emojiBean?.tag == "game") {
                listener?.onCustomFaceClick(position, emoji)
            } else {
                addRecent(emoji)
                listener?.onEmojiClick(emoji)
            }
        }
        refreshRecentEmoji()
        return grid
    }

    /** Shows the stored recent emojis first (emoji page only), then the page's emojis. */
    fun refreshRecentEmoji() {
        // With no bean nothing is set, so the adapter keeps its current items.
        val bean = emojiBean ?: return
        val items = ArrayList<Emoji>()
        if (bean.tag == "emoji") {
            @Suppress("UNCHECKED_CAST")
            val recent = RecentEmojiManager.getInstance().getCollection(KEY_RECENT) as? Collection<Emoji>
            recent?.let { items.addAll(it) }
        }
        // Page emojis whose filter matches a recent one are left out, so each appears once; with
        // recent [B] and page [A],[B],[C] the grid shows [B],[A],[C]. Page emojis with a null
        // filter are always kept.
        items.addAll(bean.emojiList.filter { e -> items.none { it.filter != null && it.filter == e.filter } })
        adapter.setList(items)
    }

    private fun addRecent(emoji: Emoji) {
        @Suppress("UNCHECKED_CAST")
        val recent = ArrayList(RecentEmojiManager.getInstance().getCollection(KEY_RECENT) as? Collection<Emoji> ?: emptyList())
        // An older entry with the same filter is removed and the emoji put in front, so the list
        // has no duplicates and stays newest first.
        recent.removeAll { it.filter == emoji.filter }
        recent.add(0, emoji)
        // Trims to RECENT_COUNT: an eighth entry pushes out the last, oldest one.
        while (recent.size > RECENT_COUNT) recent.removeAt(recent.size - 1)
        // The grid is not refreshed here; the new order shows after refreshRecentEmoji runs.
        RecentEmojiManager.getInstance().putCollection(KEY_RECENT, recent)
    }

    private class EmojiAdapter : BaseQuickAdapter<Emoji, BaseViewHolder>(0) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Cells are 44 dp tall, 132 px at density 3.0, and as wide as their grid column.
            val size = (44 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return createBaseViewHolder(image)
        }

        override fun convert(holder: BaseViewHolder, item: Emoji) {
            val image = holder.itemView as ImageView
            val url = item.imageUrl
            // An Int imageUrl is a drawable resource and is shown directly. Otherwise the picture
            // is the first ImageSpan FaceManager makes for the filter at 28 sp; an unknown filter
            // gives no span and an empty image.
            if (url is Int) {
                image.setImageResource(url)
            } else {
                val span = FaceManager.handlerEmojiText(item.filter ?: "", 28)
                val drawable = span.getSpans(0, span.length, android.text.style.ImageSpan::class.java).firstOrNull()?.drawable
                image.setImageDrawable(drawable)
            }
        }
    }

    private companion object {
        const val KEY_RECENT = "recentFaceV2"
        const val RECENT_COUNT = 7
    }
}
