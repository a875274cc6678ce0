/*
 * Shows filter labels as a single-choice row. setData replaces the labels, and onBindViewHolder
 * gives the item at selectedPosition the checked background and every other item the unchecked
 * one. A tap moves the selection, redraws all rows and reports the tapped index to the callback
 * set through setListener.
 */
package com.zy.gamapp.ui.mine.income

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener

class CrystalFilterTypeAdapter : RecyclerView.Adapter<CrystalFilterTypeAdapter.CrystalFilterTypeViewHolder>() {

    interface ResultCallback {
        fun onResult(position: Int)
    }

    private var items: List<String> = mutableListOf()
    /**
     * Index of the highlighted label. It starts at 0, so the first item shows as checked before
     * any tap, and setData does not reset it.
     */
    private var selectedPosition: Int = 0
    private var listener: ResultCallback? = null

    fun setData(list: List<String>) {
        items = list
        notifyDataSetChanged()
    }

    fun setListener(data: ResultCallback?) {
        this.listener = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrystalFilterTypeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_crystal_type, parent, false)
        return CrystalFilterTypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CrystalFilterTypeViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.label.text = items[position]

        // 设置选中状态
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.zentetec_bg_recharge_checked_item)
        } else {
            holder.label.setBackgroundResource(R.drawable.zentetec_bg_recharge_unchecked_item)
        }

        // 点击事件
        holder.itemView.setOnDebouncedClickListener(100) {
            // Stores the position this row was bound with. notifyDataSetChanged then rebinds every
            // row so the previous row loses its checked background, and afterwards the listener
            // gets the index; tapping the third label reports 2.
            selectedPosition = position
            notifyDataSetChanged()

            listener?.onResult(selectedPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    class CrystalFilterTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tv_filter_type)
    }
}
