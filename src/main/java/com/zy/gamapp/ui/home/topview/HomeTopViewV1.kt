/*
 * A frame layout that shows home top entries in a grid and routes taps on them. setData keeps the
 * latest non-empty list. The first such call builds the adapter and grid, and later calls hand
 * their list to the existing adapter. Each accepted call then reports every entry's show event. A
 * tap starts matching, opens the entry's link with the user id appended, or opens the link as is,
 * depending on the entry's key, and then reports its click event.
 */
package com.zy.gamapp.ui.home.topview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.FateMatchManager
import com.zy.gamapp.model.HomeItemBean
import com.zy.gamapp.model.HomeTop
import com.zy.gamapp.ui.adapter.HomeTopAdapter
import com.zy.gamapp.utils.PointReporter
import me.jessyan.autosize.utils.AutoSizeUtils

class HomeTopViewV1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), HomeTopView {
    private val TAG: String = "HomeTopViewV1"
    private var adapter: HomeTopAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var list = ArrayList<HomeTop>()
    /**
     * Read only when the grid is built, so setSpanCount must be called before the first non-empty
     * setData to change the column count.
     */
    private var spanCount=4

    init {
        val root =
            LayoutInflater.from(context).inflate(R.layout.item_home_top, this, true)
        recyclerView = root.findViewById(R.id.mainRcv)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(list: ArrayList<HomeTop>?) {
        // A null or empty list is ignored, so the previous entries stay shown and no show events
        // are reported.
        if (list.isNullOrEmpty()) return
        this.list=list
        Log.d(TAG, "setData: ${list.size}")
        // The first non-empty call builds the adapter; later calls hand it the new list.
        if (adapter == null) setupRecyclerView() else adapter?.setList(list)
        // Runs on every accepted call, so passing the same list twice reports its show events
        // twice.
        reportShowEvents()
    }

    fun setupRecyclerView() {
        adapter = HomeTopAdapter()
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        recyclerView?.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every cell except adapter position 0 gets a 10dp left gap; with 4 columns,
                // position 4 starts the second row and still gets the gap.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoSizeUtils.dp2px(context, 10f)
                }
            }
        })
        recyclerView?.layoutManager =gridLayoutManager
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            val adUrl = adapter?.getItem(position)?.jumpUrl
            val adJumpType =adapter?.getItem(position)?.jumpType
            val key =adapter?.getItem(position)?.key
            // The key decides the action: video_match starts matching without using the URL,
            // customer appends the current user's id to the URL, and any other key jumps to the
            // URL unchanged.
            if(key=="video_match"){
                FateMatchManager.getInstance().startFateMatch(context)
                
            }else if(key=="customer"){
                Router.appJump(context,adJumpType, adUrl + UserInfo.getInstance().userId)
            }else{
                Router.appJump(context,adJumpType, adUrl)
            }


            // Click reporting runs after navigation; extra is parsed as JSON, and no event is sent
            // when the parsed bean or its click event name is null.
            val extra = adapter?.getItem(position)?.extra
            if (extra != null) {
                val itemBean = GsonUtils.fromJson(extra, HomeItemBean::class.java)
                itemBean?.clickEventName?.let {
                    PointReporter.recordSimpleResultEvent(it)
                }
            }
        }
        // The adapter receives the list held at setup; a later setData passes its new list to the
        // adapter.
        adapter?.setList(list)
    }

    private fun reportShowEvents() {
        // Walks the whole held list, parsing each entry's extra as JSON and reporting its show
        // event name when present; entries without extra are skipped.
        for (i in list){
            val extra = i.extra
            if (extra != null) {
                val itemBean = GsonUtils.fromJson(extra, HomeItemBean::class.java)
                itemBean?.showEventName?.let {
                    PointReporter.recordSimpleResultEvent(it)
                }
            }
        }
    }

    override fun setSpanCount(i: Int) {
        spanCount=i
    }
}
