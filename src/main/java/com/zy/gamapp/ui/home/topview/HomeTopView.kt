package com.zy.gamapp.ui.home.topview

import com.zy.gamapp.model.HomeTop

/**
 * One page of the home top entries, drawn as a grid of [setSpanCount] columns.
 */
interface HomeTopView {
    fun setData(list: ArrayList<HomeTop>?)

    fun setSpanCount(spanCount: Int)
}
