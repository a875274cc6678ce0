/*
 * Shows a list of text items in a bottom sheet and reports the user's choice through one callback.
 * Assigning datas rebuilds the list with a fresh layout manager and adapter, and that adapter
 * reads datas on every bind. Tapping a row or the cancel view first dismisses the sheet, then
 * calls onItemClickListener with the position (or -1) and the whole list. datas must be set before
 * the sheet shows or cancel is tapped, since every read of it asserts non-null.
 */
package com.zy.gamapp.family

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zy.gamapp.R
import com.zy.gamlib.base.ktx.setDebouncedClickListener

class BottomSheetListDialog constructor(val activity: AppCompatActivity) : BottomSheetDialog(activity, R.style.CommonAppBottomSheetDialogTheme) {

    /**
     * Each assignment swaps in a new adapter instead of notifying the old one, so the positions
     * captured in row click handlers belong to the list being shown.
     */
    var datas: List<CharSequence>? = null
        set(value) {
            field = value
            bindData()
        }

    var onItemClickListener: ((Int, List<CharSequence>) -> Unit)? = null

    init {
        // This block must stay ahead of the two view properties below, because initializers and
        // init blocks run in declaration order and their findViewById calls need the content view
        // already set.
        setContentView(R.layout.common_bottom_sheet_list)
    }

    private val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
    private val cancel: TextView = findViewById<TextView>(R.id.cancel)!!

    init {
        // Cancelling reports position -1 to the listener
        cancel.setDebouncedClickListener {
            dismiss()
            onItemClickListener?.invoke(-1, datas!!)
        }
    }

    private fun bindData() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = BottomSheetAdapter(activity)
    }

    inner class BottomSheetAdapter(val activity: AppCompatActivity) : RecyclerView.Adapter<BottomSheetHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): BottomSheetHolder {
            val inflater = activity.layoutInflater
            val view: View = inflater.inflate(R.layout.common_layout_bottom_sheet_item, parent, false)
            return BottomSheetHolder(view)
        }

        override fun onBindViewHolder(bottomSheetHolder: BottomSheetHolder, @SuppressLint("RecyclerView") position: Int) {
            TypedValue()
            bottomSheetHolder.mTextView.text = datas!![position]
            bottomSheetHolder.mTextView.setOnClickListener {
                dismiss()
                clickItem(position, datas!![position])
            }
        }

        override fun getItemCount(): Int {
            return datas!!.size
        }
    }

    private fun clickItem(position: Int, text: CharSequence) {
        onItemClickListener?.invoke(position, datas!!)
    }

    class BottomSheetHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTextView: TextView = itemView.findViewById<View>(R.id.title) as TextView
    }

}
