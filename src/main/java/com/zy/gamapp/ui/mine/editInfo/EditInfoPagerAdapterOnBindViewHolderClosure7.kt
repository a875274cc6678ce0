/*
 * Click handler that joins the two picker values the same way as the nextStep handler but passes
 * the result with whichInfo to callback.save instead.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.DoubleEditUserInfoViewHolder
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem

class EditInfoPagerAdapterOnBindViewHolderClosure7(
    private val holder:RecyclerView.ViewHolder,
    private val adapter: EditInfoPagerAdapter,
    private val data: EditInfoItem,
):Function1<View, Unit> {
    override fun invoke(view: View) {
        var editString = (holder as DoubleEditUserInfoViewHolder).picker1.contentByCurrValue

        val editString2nd = (holder as DoubleEditUserInfoViewHolder).picker2.contentByCurrValue
        // Equal values collapse to one and an empty second value is dropped; otherwise both are
        // joined with a hyphen, so 18 and 25 become 18-25.
        if (editString == editString2nd) {
            editString = editString
        } else if(editString2nd == ""){
            editString = editString
        }else{
            editString = "$editString-${editString2nd}"
        }
        adapter.callback.save(data.whichInfo,editString)

    }
}
