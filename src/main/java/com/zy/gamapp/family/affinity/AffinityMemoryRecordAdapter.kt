/*
 * Shows memory notebook entries as one plain text row per list element; setList replaces the whole
 * list and refreshes every row.
 */
package com.zy.gamapp.family.affinity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.FamilyRelationNotebook

class AffinityMemoryRecordAdapter : RecyclerView.Adapter<AffinityMemoryRecordAdapter.ViewHolder>() {
    val items = mutableListOf<FamilyRelationNotebook?>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRecord: TextView = itemView.findViewById(R.id.tvRecord)
    }

    fun setList(list: List<FamilyRelationNotebook?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val item = items[i]
        // A null entry or null content leaves the row blank, because TextView treats null text as
        // empty. This also clears any text left over from a recycled row.
        holder.tvRecord.text = item?.content
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_memory_record, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
