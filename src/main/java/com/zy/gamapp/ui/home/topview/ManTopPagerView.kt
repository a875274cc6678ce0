/*
 * Shows the home page's top area as a paging banner with a circle indicator, where each page is a
 * HomeTopBean rendered by ManHomeAdapter into a HomeTopView grid. The constructor inflates the
 * layout and wires banner, indicator and adapter, so the fields are set before any data arrives.
 * Assigning data shows the indicator only for two or more pages, hands the list to the banner and
 * refreshes the adapter. updateFateData attaches a match response to every "video_match" entry
 * already in the list, so it should be called after the pages are set, then pushes the same list
 * again.
 */
package com.zy.gamapp.ui.home.topview

import app.log.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.zy.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.zy.gamapp.R
import com.zy.gamapp.model.HomeTopBean
import com.zy.gamapp.model.responseBean.FateMatchResponse
import com.zy.gamlib.base.ktx.toggleVisibility

class ManTopPagerView : FrameLayout {
    private val tag = "ManTopPagerView"

    /**
     * Setting the list decides indicator visibility by size: 0 or 1 pages hide it, 2 or more show
     * it. Entries in a new list do not get the stored fateResponse; call updateFateData again
     * after replacing the list.
     */
    var data = ArrayList<HomeTopBean>()
        set(value) {
            field = value
            if (value.size <= 1) {
                indicator?.toggleVisibility(false)
            } else {
                indicator?.toggleVisibility(true)
            }
            recordEvent("setData")
            banner?.setDatas(value)
            adapter?.notifyDataSetChanged()
        }
    /**
     * These are filled once in the constructor and stay null only if the layout lacks the ids.
     */
    private var banner: Banner<HomeTopBean, ManHomeAdapter>? = null
    private var indicator: CircleIndicator? = null
    private var adapter: ManHomeAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attaching to this view means the returned view is this layout root, so the lookups below
        // search the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_home_top, this, true)
        banner = view.findViewById(R.id.banner)
        indicator = view.findViewById(R.id.indicatorView)
        banner?.setIndicator(indicator,false)
        banner?.setLoopTime(10000)
        // The adapter starts with the empty initial list; real pages arrive later through the data
        // setter.
        adapter = ManHomeAdapter(data)
        banner?.setAdapter(adapter!!)
        banner?.setStartPosition(0)
    }

    /**
     * Returns the response last given to updateFateData, or null before the first call.
     */
    fun getFateData(): FateMatchResponse? {
        return fateResponse
    }

    private var fateResponse: FateMatchResponse? = null

    /**
     * Entries whose key is not "video_match" are left as they are, and pages with a null list are
     * skipped. The response is kept even when no entry matches.
     */
    fun updateFateData(response: FateMatchResponse) {
        fateResponse = response
        for (item in data) {
            item.list?.forEach { data ->
                if (data.key == "video_match") {
                    data.fateData = response
                }
            }
        }
        recordEvent("notifyFateData")
        banner?.setDatas(data)
        adapter?.notifyDataSetChanged()
    }

    fun recordEvent(op: String) {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Logs at verbose level on every layout pass, not only when the size changes.
        LogUtils.v(tag, "onLayout")
    }

    /**
     * Binds one banner page per HomeTopBean; the column count depends on how many pages the
     * adapter holds.
     */
    class ManHomeAdapter(datas: ArrayList<HomeTopBean>?) :
        BannerAdapter<HomeTopBean, ViewHolder>(datas) {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            return ViewHolder(ViewInflater.inflate(parent!!, R.layout.item_man_top_pager))
        }

        override fun onBindView(
            holder: ViewHolder?, bean: HomeTopBean?, position: Int, size: Int
        ) {
            holder?.homeTopView?.setData(bean?.list)
            // With a single page the grid uses one column per entry so they fit one row; with
            // several pages it is fixed at 4. An empty or null single-page list uses one column.
            val spanCount = if (mDatas.size == 1) (mDatas.get(0).list?.size ?: 0).coerceAtLeast(1) else 4
            holder?.homeTopView?.setSpanCount(spanCount)
        }
    }

    /**
     * Looks up homeTopView once when the holder is created, so binding does not repeat the search.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var homeTopView: HomeTopView? = null

        init {
            homeTopView = itemView.findViewById(R.id.homeTopView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
