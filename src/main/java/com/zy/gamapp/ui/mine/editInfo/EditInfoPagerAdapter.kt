/*
 * Runs a paged profile-editing flow in which each page is a RecyclerView item, and the item's type
 * picks one of three layouts: a single wheel picker, two linked pickers, or toggleable tags.
 * onBindViewHolder fills the matching holder from its EditInfoItem, sets up the pickers through
 * setupPicker, and wires the step and save buttons to EditInfoCallback with the item's whichInfo.
 * In the two-picker layout, the first picker's index chooses the row of pickValues2 that the
 * second picker shows. Tag pages keep their working selection in the holder's selectedTags, which
 * is refilled from selectTags on each bind and capped at five by onTagClicked. isGuide decides
 * whether a page shows previous/next buttons or a single save button.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.widgets.NumberPickerView

/**
 * 编辑个人资料数据适配器
 */
class EditInfoPagerAdapter(
    private val dataList: List<EditInfoItem>,
    internal val callback: EditInfoCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Describes one page. pickValues1 feeds the single picker or the first of the two pickers. For
     * TYPE_DOUBLE, pickValues2 holds one row per pickValues1 entry, and defaultIndex2 indexes into
     * the row that defaultIndex selects. tags lists every offered tag, and selectTags lists the
     * ones shown as selected when the page is bound.
     */
    class EditInfoItem(
        var type: Int = TYPE_SINGLE,
        var whichInfo: String = "",
        var manTitle: String = "",
        var subTitle: String = "",
        var pickValues1: Array<String> = arrayOf(),
        var pickValues2: Array<Array<String>> = arrayOf(),
        var defaultIndex: Int = 0,
        var defaultIndex2: Int = 0,
        var tags: List<String> = listOf(),
        var selectTags: List<String> = listOf(),
        var isGuide: Boolean = true
    )

    /**
     * previousStep and nextStep receive the adapter position captured at bind time, while save
     * receives only whichInfo and the selection.
     */
    interface EditInfoCallback {
        fun previousStep(position: Int)
        fun nextStep(position: Int, whichInfo: String, content: String = "", subContent: List<String> = listOf())
        fun save(whichInfo: String, content: String = "", subContent: List<String> = listOf())
    }

    /**
     * Values for EditInfoItem.type, which are returned unchanged as RecyclerView view types.
     */
    companion object {
        /**单个选择*/
        const val TYPE_SINGLE = 0

        /**双个选择*/
        const val TYPE_DOUBLE = 1

        /**标签选择*/
        const val TYPE_TAG = 2
    }

    /**
     * The item's type is the view type, so the when in onCreateViewHolder picks the layout. Any
     * value other than TYPE_SINGLE or TYPE_DOUBLE falls through to the tag layout.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_SINGLE -> {
                viewHolder = SingleEditUserInfoViewHolder(layoutInflater.inflate(R.layout.item_edit_info_single_select, parent, false))
            }

            TYPE_DOUBLE -> {
                viewHolder = DoubleEditUserInfoViewHolder(layoutInflater.inflate(R.layout.item_edit_info_double_select, parent, false))
            }

            else -> {
                viewHolder = TagEditUserInfoViewHolder(layoutInflater.inflate(R.layout.item_edit_info_tag_select, parent, false))
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: EditInfoItem = dataList[position]
        when (holder) {
            is SingleEditUserInfoViewHolder -> {
                // Holders are recycled across pages, so the picker is reset before the new values
                // and range are applied.
                holder.singlePicker.reset()
                holder.mainTips.setText(data.manTitle)
                holder.subTips.setText(data.subTitle)
                holder.singlePicker.displayedValues = data.pickValues1
                // setupPicker clamps the default: with three values and defaultIndex 5, the range
                // is 0..2 and the picker starts at 0.
                setupPicker(holder.singlePicker, 0, data.pickValues1.size - 1, data.defaultIndex)
                holder.lastStep.setOnDebouncedClickListener { callback.previousStep(position) }
                holder.nextStep.setOnDebouncedClickListener {
                    callback.nextStep(position, data.whichInfo, content = holder.singlePicker.contentByCurrValue)
                }
                holder.saveButton.setOnDebouncedClickListener {
                    callback.save(data.whichInfo, content = holder.singlePicker.contentByCurrValue)
                }
                // Guide pages show previous and next, and other pages show only save. Both
                // branches set all three buttons because a recycled holder may still carry the
                // other mode's visibility.
                if (data.isGuide) {
                    holder.lastStep.setVisible()
                    holder.nextStep.setVisible()
                    holder.saveButton.setGone()
                } else {
                    holder.lastStep.setGone()
                    holder.nextStep.setGone()
                    holder.saveButton.setVisible()
                }
            }

            is DoubleEditUserInfoViewHolder -> {
                holder.picker1.reset()
                holder.picker2.reset()
                holder.mainTips.setText(data.manTitle)
                holder.subTips.setText(data.subTitle)

                //第一个Pick
                holder.picker1.displayedValues = data.pickValues1
                //第二个Pick
                val defaultRow2: Array<String> = data.pickValues2.getOrElse(data.defaultIndex) { data.pickValues2[0] }
                // The second picker starts on the row for defaultIndex. If that index is outside
                // pickValues2, the first row is used instead, so pickValues2 must hold at least
                // one row.
                holder.picker2.displayedValues = defaultRow2

                setupPicker(holder.picker1, 0, data.pickValues1.size - 1, data.defaultIndex)
                setupPicker(holder.picker2, 0, defaultRow2.size - 1, data.defaultIndex2)
                // Only the first picker has a change listener. A new value there swaps the second
                // picker to the matching pickValues2 row through onPickerChanged.
                holder.picker1.setOnValueChangedListener { picker, oldVal, newVal ->
                    onPickerChanged(data, holder, this, picker, oldVal, newVal)
                }
                holder.lastStep.setOnDebouncedClickListener { callback.previousStep(position) }
                holder.nextStep.setOnDebouncedClickListener(callback = EditInfoPagerAdapterOnBindViewHolderClosure6(holder, this, position, data))
                holder.saveButton.setOnDebouncedClickListener(callback = EditInfoPagerAdapterOnBindViewHolderClosure7(holder, this, data))
                if (data.isGuide) {
                    holder.lastStep.setVisible()
                    holder.nextStep.setVisible()
                    holder.saveButton.setGone()
                } else {
                    holder.lastStep.setGone()
                    holder.nextStep.setGone()
                    holder.saveButton.setVisible()
                }
            }

            is TagEditUserInfoViewHolder -> {
                // The holder's list is the working selection. It is refilled from selectTags and
                // the old chips are removed on every bind, so a recycled holder shows only this
                // page's tags.
                holder.selectedTags.clear()
                holder.selectedTags.addAll(data.selectTags)
                holder.tagLayout.removeAllViews()

                holder.mainTips.setText(data.manTitle)
                holder.subTips.setText(data.subTitle)

                // Each chip reads selectedTags when it is created, so the list has to be filled
                // before this loop runs.
                data.tags.onEach { addTagView(holder, it) }

                holder.lastStep.setOnDebouncedClickListener { callback.previousStep(position) }
                holder.nextStep.setOnDebouncedClickListener(callback = EditInfoPagerAdapterOnBindViewHolderClosure10(holder, this, position, data))
                holder.saveButton.setOnDebouncedClickListener(callback = EditInfoPagerAdapterOnBindViewHolderClosure11(holder, this, data))
                if (data.isGuide) {
                    holder.lastStep.setVisible()
                    holder.nextStep.setVisible()
                    holder.saveButton.setGone()
                } else {
                    holder.lastStep.setGone()
                    holder.nextStep.setGone()
                    holder.saveButton.setVisible()
                }
            }
        }
    }

    /*添加标签TagView*/
    private fun addTagView(holder: TagEditUserInfoViewHolder, tag: String) {
        // Builds one tag chip whose starting style depends on whether the tag is already in
        // holder.selectedTags.
        val textView = TextView(holder.tagLayout.context)
        textView.setText(tag)
        textView.setPadding(9.dpToPixels(), 6.dpToPixels(), 9.dpToPixels(), 6.dpToPixels())
        if (holder.selectedTags.contains(tag)) {
            textView.setBackgroundResource(R.drawable.zentetec_shape_soul_tag_select_bg)
            textView.setTextColor(Color.parseColor("#FB517A"))
        } else {
            textView.setBackgroundResource(R.drawable.zentetec_shape_soul_tag_bg)
            textView.setTextColor(Color.parseColor("#777A7C"))
        }
        textView.textSize = 14F
        textView.isSingleLine = true
        textView.maxLines = 1

        // The listener captures this tag and this TextView, so onTagClicked restyles only this
        // chip.
        textView.setOnClickListener {
            onTagClicked(holder, tag, textView, it)
        }
        holder.tagLayout.addView(textView)

        // The cast holds only after addView, because the FlexboxLayout supplies its own
        // LayoutParams when the view is added. Assigning them back applies the margins.
        val layoutParams = textView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.marginEnd = 10.dpToPixels()
        layoutParams.bottomMargin = 10.dpToPixels()
        textView.layoutParams = layoutParams
    }

    /*设置标签TagView点击*/
    private fun onTagClicked(holder: TagEditUserInfoViewHolder, tag: String, textView: TextView, it: View) {
        // Deselecting always succeeds, but selecting is refused with a toast once five tags are
        // chosen. For example, with five selected, tapping a sixth leaves its style and the list
        // unchanged. The limit is checked only when adding, so a page seeded with more than five
        // keeps them all but accepts no new tag until enough are removed.
        if (holder.selectedTags.contains(tag)) {
            textView.setBackgroundResource(R.drawable.zentetec_shape_soul_tag_bg)
            textView.setTextColor(Color.parseColor("#777A7C"))
            holder.selectedTags.remove(tag)
        } else {
            if (holder.selectedTags.size >= 5) {
                ToastUtil.toastShortMessage("最多选5个哦~")
                return
            }
            textView.setBackgroundResource(R.drawable.zentetec_shape_soul_tag_select_bg)
            textView.setTextColor(Color.parseColor("#FB517A"))
            holder.selectedTags.add(tag)
        }
    }

    /*数据变化*/
    private fun onPickerChanged(data: EditInfoItem, holder: RecyclerView.ViewHolder, adapter: EditInfoPagerAdapter, picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // newVal is the first picker's index and is used directly as the pickValues2 row, so every
        // pickValues1 entry needs a row. For example, newVal 2 shows pickValues2[2] and moves the
        // second picker back to its first entry.
        val currentPickValue2: Array<String> = data.pickValues2[newVal]
        with(holder as DoubleEditUserInfoViewHolder) {
            picker2.updateDisplayedValues(currentPickValue2)
            adapter.setupPicker(picker2, 0, currentPickValue2.size - 1, 0)
        }
    }

    /*设置Picker*/
    private fun setupPicker(picker: NumberPickerView, minVa: Int, maxVa: Int, defaultVa: Int) {
        // Sets the minimum, then the maximum, then a value inside that range. A default outside
        // minVa..maxVa falls back to 0 rather than minVa, which is the same thing here because
        // every call in this adapter passes 0 as minVa.
        picker.setMinValue(minVa)
        picker.setMaxValue(maxVa)
        if (defaultVa in minVa..maxVa) {
            picker.setValue(defaultVa)
        } else {
            picker.setValue(0)
        }
    }

    /**单个选择*/
    class SingleEditUserInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainTips: TextView = view.findViewById(R.id.tv_main_tips)
        val subTips: TextView = view.findViewById(R.id.tv_sub_tips)
        val singlePicker: NumberPickerView = view.findViewById(R.id.single_picker)
        val lastStep: TextView = view.findViewById(R.id.last_step) //上一步
        val nextStep: TextView = view.findViewById(R.id.next_step) //下一步
        val saveButton: TextView = view.findViewById(R.id.tv_save) //保存
    }

    /**双个选择*/
    class DoubleEditUserInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainTips: TextView = view.findViewById(R.id.tv_main_tips)
        val subTips: TextView = view.findViewById(R.id.tv_sub_tips)
        val picker1: NumberPickerView = view.findViewById(R.id.item_picker1)
        val picker2: NumberPickerView = view.findViewById(R.id.item_picker2)
        val lastStep: TextView = view.findViewById(R.id.last_step) //上一步
        val nextStep: TextView = view.findViewById(R.id.next_step) //下一步
        val saveButton: TextView = view.findViewById(R.id.tv_save) //保存
    }

    /**标签选择*/
    class TagEditUserInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Selection state lives on the holder, not on the item. Tag clicks change only this list
         * and the chip styles.
         */
        var selectedTags: MutableList<String> = mutableListOf()
        val mainTips: TextView = view.findViewById(R.id.tv_main_tips)
        val subTips: TextView = view.findViewById(R.id.tv_sub_tips)
        val tagLayout: FlexboxLayout = view.findViewById(R.id.flexbox_tag)
        val lastStep: TextView = view.findViewById(R.id.last_step) //上一步
        val nextStep: TextView = view.findViewById(R.id.next_step) //下一步
        val saveButton: TextView = view.findViewById(R.id.tv_save) //保存
    }
}
