/*
 * Bottom popup for choosing a price. onCreate turns each JSON entry's "desc" into a picker label
 * and preselects the entry whose "cost" equals selectPrice. Confirming reports that entry's cost
 * as a string through clickCallBack, then dismisses.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.view.View
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogVideoPriceBinding
import org.json.JSONObject

class VideoPriceDialog(context: Context) :
    BaseBottomPopWindow<DialogVideoPriceBinding, String>(context) {

    var selectPrice: Int = 0

    var list: List<JSONObject> = ArrayList()

    override fun getImplLayoutId(): Int = R.layout.dialog_video_price
    override fun onCreate() {
        super.onCreate()
        // Stays 0 when no cost equals selectPrice. With duplicate costs the last match wins: costs
        // [10, 20, 20] with selectPrice 20 give index 2.
        var select = 0
        var displayValues: ArrayList<String> = ArrayList()
        list.forEachIndexed { index, it ->
            val value: String = it.getString("desc")
            displayValues.add(value);
            val cost: Int = it.getInt("cost")
            if (selectPrice == cost) {
                select = index
            }
        }

        dataBinding.singlePicker.displayedValues = displayValues.toTypedArray();
        dataBinding.singlePicker.minValue = 0
        dataBinding.singlePicker.maxValue = list.size - 1;

        dataBinding.singlePicker.value=select;
        dataBinding.tvSure.setOnClickListener(::onSureClick)
    }

    private fun onSureClick(view: View) {
        // The picker value is an index in 0..list.size-1, so it maps straight back to the list
        // entry.
        val jsonObject = list[dataBinding.singlePicker.value]
        clickCallBack?.onResult(jsonObject.getInt("cost").toString());
        dismiss()
    }

}
