/*
 * Builds the pages of a menu: each item of this adapter is one page's list of entries, shown as a
 * RecyclerView grid whose cells are built in code rather than inflated. onCreateDefViewHolder
 * makes the empty page view. convert gives that page a fresh inner adapter holding its entries and
 * passes this adapter's item click listener down to it. The listener must therefore be set before
 * pages are bound to reach them.
 */
package com.tencent.qcloud.tim.uikit.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.modules.bean.MenuBean

/**
 * The pages of the chat input's "more" menu: each page is a four-column grid of menu entries. The
 * item click listener set on this adapter is handed to each page's grid, so a click reports the
 * chosen [MenuBean.Menu].
 */
class MenuVpAdapter(private val pageContext: Context) : BaseQuickAdapter<List<MenuBean.Menu>, BaseViewHolder>(0) {

    /**
     * Layout id 0 goes to the base class, so the page view is created here: a RecyclerView filling
     * its parent with a four-column grid.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val page = RecyclerView(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.layoutManager = GridLayoutManager(parent.context, COLUMNS)
        return createBaseViewHolder(page)
    }

    /**
     * A new inner adapter is made on every bind, so a recycled page never keeps an earlier page's
     * entries. The click listener is read at bind time, so one set later reaches a page only when
     * it is bound again.
     */
    override fun convert(holder: BaseViewHolder, item: List<MenuBean.Menu>) {
        val page = holder.itemView as RecyclerView
        val menus = MenuAdapter()
        menus.setList(item)
        getOnItemClickListener()?.let { menus.setOnItemClickListener(it) }
        page.adapter = menus
    }

    /** Page clicks are not reported: only the entries of a page are. */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
    }

    /**
     * Entry grid of one page; its cells carry fixed view ids so the base holder can find the icon
     * and the name.
     */
    private inner class MenuAdapter : BaseQuickAdapter<MenuBean.Menu, BaseViewHolder>(0) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Sizes are dp scaled by density: at density 2.0 a cell is 176 px tall and its icon 96
            // by 96 px.
            val density = pageContext.resources.displayMetrics.density
            val cell = LinearLayout(pageContext)
            cell.orientation = LinearLayout.VERTICAL
            cell.gravity = Gravity.CENTER
            cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (88 * density).toInt())
            val icon = ImageView(pageContext)
            icon.id = ICON_ID
            cell.addView(icon, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
            val name = TextView(pageContext)
            name.id = NAME_ID
            name.textSize = 12f
            name.gravity = Gravity.CENTER
            cell.addView(name)
            return createBaseViewHolder(cell)
        }

        override fun convert(holder: BaseViewHolder, item: MenuBean.Menu) {
            holder.getView<ImageView>(ICON_ID).setImageResource(item.iconId)
            holder.setText(NAME_ID, item.name)
        }
    }

    /**
     * ICON_ID and NAME_ID only need to differ within one cell; they are the ids the inner convert
     * looks the views up by.
     */
    private companion object {
        const val COLUMNS = 4
        const val ICON_ID = 1
        const val NAME_ID = 2
    }
}
