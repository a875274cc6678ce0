/*
 * Shows a list of text rows in a bottom sheet and reports which row the user picked. Assigning
 * datas attaches a new adapter, which reads datas directly for the row count and each row's text.
 * Tapping a row or the cancel view first dismisses the sheet and then calls onItemClickListener
 * with the row index, or -1 for cancel, plus the current list.
 */
package com.zentetec.trtc.talk.room.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentetec.trtc.talk.room.R
import com.zy.gamapp.base.setOnSingleClickListener

class BottomSheetListDialog(val activity: AppCompatActivity) :
    BottomSheetDialog(activity, R.style.CommonAppBottomSheetDialogTheme) {
    /**
     * Every assignment, null included, runs bindData; the adapter reads this property when binding
     * rows instead of keeping its own copy.
     */
    var datas: List<CharSequence>? = null
        set(value) {
            field = value
            bindData()
        }
    private var recyclerView: RecyclerView
    private var cancel: TextView
    /**
     * Receives the tapped position, or -1 on cancel, together with the whole current datas list;
     * it is called after dismiss.
     */
    var onItemClickListener: ((Int, List<CharSequence>) -> Unit)? = null

    init {
        setContentView(R.layout.common_bottom_sheet_list)
        recyclerView = findViewById(R.id.recyclerView)!!
        cancel = findViewById(R.id.cancel)!!
        // Cancelling reports position -1 to the listener
        cancel.setOnSingleClickListener {
            dismiss()
            onItemClickListener?.invoke(-1, datas!!)
        }
    }

    private fun bindData() {
        // A fresh layout manager and adapter are attached on each rebind, so the rows always
        // reflect the latest datas.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = BottomSheetAdapter(activity)
    }

    private fun clickItem(position: Int, noSelectBean: CharSequence?) {
        onItemClickListener?.invoke(position, datas!!)
    }

    class BottomSheetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTextView: TextView = itemView.findViewById(R.id.title)
    }

    inner class BottomSheetAdapter(val activity: AppCompatActivity) : RecyclerView.Adapter<BottomSheetHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetHolder {
            val view: View = activity.layoutInflater.inflate(R.layout.common_layout_bottom_sheet_item, parent, false)
            return BottomSheetHolder(view)
        }

        override fun onBindViewHolder(bottomSheetHolder: BottomSheetHolder, position: Int) {
            bottomSheetHolder.mTextView.text = datas!![position]
            // The listener captures the position the row was bound with and dismisses the sheet
            // before reporting it.
            bottomSheetHolder.mTextView.setOnClickListener {
                dismiss()
                clickItem(position, datas!![position])
            }
        }

        override fun getItemCount(): Int {
            return datas!!.size
        }
    }

}
