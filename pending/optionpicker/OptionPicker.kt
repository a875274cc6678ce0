/*
 * Builds a multi-level option picker with one picker view per level, and each view reports its
 * selections and label formatting back to this class. The selected indices live in one shared
 * array, which the chosen data set reads live through a DataProvider. setOptions must run before
 * any selection, confirmation, setDataValues or selectedOptions call, because each of them
 * dereferences the data set. Each selection updates the indices, resets the data set, and confirms
 * at once when no dialog is needed.
 */
package optionpicker

import android.content.Context
import app.dataset.OptionDataSet
import dialog.IPickerDialog
import optiondata.LinkedDataSet
import optiondata.PickerDataSet
import optiondata.UnlinkedDataSet
import com.zy.gamapp.pickerview.picker.BasePicker
import com.zy.gamapp.pickerview.widget.BasePickerView
import com.zy.gamapp.pickerview.widget.PickerView

/**
 * 选项选择器，支持多级联动
 */
class OptionPicker(ctx: Context, private val levelCount: Int, private val listener: OnOptionSelectListener) : BasePicker(ctx), BasePickerView.Formatter, BasePickerView.OnSelectedListener {
    // 获取多级数据集
    private var dataSet: PickerDataSet? = null
    // 默认选中的项
    private val selectedPosition = IntArray(levelCount)

    // 获取各级当前选中的索引
    val positions: IntArray
        get() {
            // Returns the live array rather than a copy, so the data set's provider and any caller
            // holding it see later selections.
            return selectedPosition
        }

    /**
     * True when the data set is a LinkedDataSet; it decides whether deeper levels are zeroed in
     * updateSelection.
     */
    private var linked = false
    private var formatter: Formatter? = null

    /**
     * Lets the data set read the picker's indices, level count and views on demand instead of
     * keeping its own copies.
     */
    interface DataProvider {
        val positions: IntArray
        val levelCount: Int
        val views: List<PickerView<OptionDataSet>>
    }

    private fun setupViews() {
        for (i in 0 until levelCount) {
            // Creates one view per level, each with weight 1.0f, and makes this picker both its
            // selection listener and its label formatter.
            val view = createPickerView<OptionDataSet>(i, 1.0f)
            view.setOnSelectedListener(this)
            view.setFormatter(this)
        }
    }

    private fun initDataSet(linked: Boolean) {
        this.linked = linked
        this.dataSet = if (linked) {
            LinkedDataSet()
        } else {
            UnlinkedDataSet()
        }
        // Each getter delegates to the picker when called, so the data set reads the current
        // positions and views rather than a snapshot.
        this.dataSet!!.setup(object : DataProvider {
            override val positions: IntArray
                get() = this@OptionPicker.positions

            override val levelCount: Int
                get() = this@OptionPicker.levelCount

            override val views: List<PickerView<OptionDataSet>>
                get() = getPickerViews() as List<PickerView<OptionDataSet>>
        })
    }

    override fun onConfirm() {
        listener.onOptionSelected(this, selectedPosition, selectedOptions)
    }

    override fun onSelected(pickerView: BasePickerView<*>, position: Int) {
        // The view's tag is read as its level index; a tag that is not an Int throws
        // ClassCastException.
        val levelIndex = pickerView.tag as Int
        updateSelection(levelIndex, position)
        resetDataSet()
        // Without a dialog there is no confirm step, so every change is reported to the listener
        // immediately.
        if (!needDialog) {
            onConfirm()
        }
    }

    /**
     * 设置选项里面的选项数据
     *
     * @param options 各级的选项数据
     * @see OptionDataSet
     */
    fun setOptions(vararg options: List<OptionDataSet>) {
        // Passing more than one list selects linked mode; a single list, or none, selects unlinked
        // mode.
        initDataSet(options.size > 1)
        dataSet!!.setOptions(*options)
    }


    /**
     * 更新被选中的索引，全部默认更新为第一项
     *
     * @param levelIndex 当前更改项的level 索引
     * @param position 被选中的索引
     */
    private fun updateSelection(levelIndex: Int, position: Int) {
        val len = selectedPosition.size
        // Example with levelCount 3, indices [2, 1, 4] and position 3 picked at level 1: unlinked
        // gives [2, 3, 0], while linked gives [2, 3, 4] because deeper levels keep their values;
        // earlier levels are never touched.
        for (i in levelIndex until len) {
            if (i == levelIndex) {
                selectedPosition[i] = position
            } else if (!linked) {
                //设置仍然保持默认选中的项（非联动模式下）
                selectedPosition[i] = 0
            }
        }
    }

    private fun resetDataSet() {
        dataSet!!.reset()
    }

    interface OnOptionSelectListener {
        /**
         *
         *
         * @param optionPicker    当前弹出的OptionPicker示例
         * @param selectPositions 被选中的item索引
         * @param options         options[0] 选中项目，options[1] 选中子 项，以此类推
         */
        fun onOptionSelected(optionPicker: OptionPicker, selectPositions: IntArray, options: Array<OptionDataSet>)
    }

    /**
     * 获取当前被选中的选项
     *
     * @return 被选中的选项
     */
    val selectedOptions: Array<OptionDataSet>
        get() = dataSet!!.getSelectedOptions()

    /**
     * 设置dataSet的值
     *
     * @param values dataSet的值
     */
    fun setDataValues(vararg values: String) {
        dataSet!!.setValues(*values)
    }


    interface Formatter {
        /**
         * format label
         *
         * @param levelIndex level index
         * @param itemIndex item index
         * @param oldData old data
         *
         * @return formatted label
         */
        fun format(optionPicker: OptionPicker, levelIndex: Int, itemIndex: Int, oldData: CharSequence?): CharSequence?
    }

    fun setFormatter(formatter: Formatter?) {
        this.formatter = formatter
    }

    /**
     * With no Formatter set, the view's own label is returned unchanged; otherwise the Formatter
     * receives the level taken from the view's tag and the item index.
     */
    override fun format(pickerView: BasePickerView<*>, position: Int, oldData: CharSequence?): CharSequence? {
        var result: CharSequence? = oldData
        if (formatter != null) {
            val levelIndex = pickerView.tag as Int
            result = formatter!!.format(this, levelIndex, position, result)
        }
        return result
    }

    /**
     * Collects settings and applies them in build; linked here records whether a dialog was
     * supplied, not whether the data is linked.
     */
    class Builder(private val ctx: Context, private val levelCount: Int, private val listener: OnOptionSelectListener) {
        private var linked = true
        private var dialog: IPickerDialog? = null
        private var interceptor: BasePicker.Interceptor? = null
        private var formatter: Formatter? = null

        fun setDialog(dialog: IPickerDialog?): Builder {
            // A non-null dialog turns on needDialog in build, so selections wait for confirmation
            // instead of being reported at once.
            this.linked = dialog != null
            this.dialog = dialog
            return this
        }

        fun setInterceptor(interceptor: BasePicker.Interceptor?): Builder {
            this.interceptor = interceptor
            return this
        }

        fun setFormatter(format: Formatter?): Builder {
            formatter = format
            return this
        }

        fun build(): OptionPicker {
            val optionPicker = OptionPicker(ctx, levelCount, listener)
            optionPicker.needDialog = linked
            optionPicker.pickerDialog = dialog
            optionPicker.initPickerView()
            optionPicker.setFormatter(formatter)
            optionPicker.setInterceptor(interceptor)
            // Adds the per-level views and wires each one to this picker; build is the only place
            // this is called.
            optionPicker.setupViews()
            return optionPicker
        }
    }

}
