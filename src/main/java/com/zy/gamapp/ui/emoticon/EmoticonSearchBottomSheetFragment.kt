/*
 * Bottom sheet that lists gif emoticons from ChatViewModel for the current keyword in a 4-column
 * grid. setKeyword can run before the sheet is shown; onViewCreated puts that keyword in the
 * search field and runs the first search. Each later edit stores the trimmed text and searches
 * again. A reply is mapped into Emoji objects for the adapter, and a tap passes the Emoji to the
 * selection block and closes the sheet.
 */
package com.zy.gamapp.ui.emoticon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserverV2
import com.zy.gamapp.model.responseBean.GifEmojiResponse
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.pvp.ChatViewModel

/**
 * Bottom sheet that searches the app's gif emoticons for a keyword (hot ones while the keyword is
 * empty) and hands the tapped one to the block set with setOnEmojiSelected, then closes.
 */
class EmoticonSearchBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The view model is scoped to this fragment, so each sheet has its own search state.
     */
    private val viewModel: ChatViewModel by viewModels()
    private var block: (Emoji?) -> Unit = EmoticonSearchBottomSheetFragmentBlockClosure
    private var keyword: String = ""
    private val adapter = EmojiAdapter()
    private var emptyTv: TextView? = null

    fun setOnEmojiSelected(block: (Emoji?) -> Unit) {
        this.block = block
    }

    /**
     * A null keyword becomes empty, and surrounding spaces are dropped.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword?.trim() ?: ""
    }

    /** Shows the sheet over the activity on top, as callers hold no FragmentManager. */
    fun show() {
        // Nothing is shown when the top activity is not a FragmentActivity or is already
        // finishing.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        if (activity.isFinishing) return
        show(activity.supportFragmentManager, "EmoticonSearchBottomSheetFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_emoticon_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null until the view exists; the ?. calls later skip it when there is no view.
        emptyTv = view.findViewById(R.id.tv_null)
        val recycler = view.findViewById<RecyclerView>(R.id.emoji_rcv)
        recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        recycler.adapter = adapter
        // The block runs before the sheet closes; dismissAllowingStateLoss also works after the
        // activity has saved its state.
        adapter.setOnItemClickListener { _, _, position ->
            block(adapter.getItem(position))
            dismissAllowingStateLoss()
        }
        val searchEt = view.findViewById<EditText>(R.id.search_et)
        // The text is set before the watcher is added, so the prefilled keyword causes no extra
        // search beyond the one below, and the cursor is placed at its end.
        searchEt.setText(keyword)
        searchEt.setSelection(keyword.length)
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim() ?: ""
                search()
            }
        })
        search()
    }

    /** ChatViewModel debounces the query, so only the last keyword typed within 600 ms is sent. */
    private fun search() {
        // Passes whether the keyword is empty, which selects the hot list. The observer is tied to
        // the view's lifecycle, so replies that arrive after the view is gone are not delivered.
        viewModel.searchEmoticons(keyword.isEmpty(), keyword, object : GamResponseObserverV2<GifEmojiResponse>(viewLifecycleOwner) {
            override fun onSuccessful(response: GamResponse<GifEmojiResponse>) {
                showEmojis(response.data)
            }

            // On failure the error message takes the empty-view text and the grid keeps its
            // earlier results.
            override fun onFailure(code: Int, msg: String) {
                emptyTv?.text = msg
                emptyTv?.visibility = View.VISIBLE
            }
        })
    }

    private fun showEmojis(response: GifEmojiResponse?) {
        // A null reply or null emoticon list maps to an empty list. Each gif becomes a URL-sourced
        // Emoji with its size, id and md5 copied over.
        val emojis = response?.emoticons.orEmpty().map {
            Emoji().apply {
                height = it.h
                width = it.w
                desc = "动图"
                imageUrl = it.gif
                pathSource = "url"
                id = it.dataId
                md5 = it.md5
            }
        }
        adapter.setList(emojis)
        // The no-results text is always set but shown only when the mapped list is empty.
        emptyTv?.text = "暂时没有搜索到相关表情"
        emptyTv?.visibility = if (emojis.isEmpty()) View.VISIBLE else View.GONE
    }

    class EmojiAdapter : BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.item_emoticon_search) {
        override fun convert(holder: BaseViewHolder, item: Emoji) {
            Glide.with(holder.itemView).load(item.imageUrl).into(holder.getView<ImageView>(R.id.emoji_iv))
        }
    }
}
