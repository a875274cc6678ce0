/*
 * Click handler that joins the two picker values into one string and passes it, with the position
 * and whichInfo, to callback.nextStep; the holder must be a DoubleEditUserInfoViewHolder.
 */
package com.zy.gamapp.ui.mine.editInfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.DoubleEditUserInfoViewHolder
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem

class EditInfoPagerAdapterOnBindViewHolderClosure6(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: EditInfoPagerAdapter,
    private val position: Int,
    private val data: EditInfoItem,
):Function1<View, Unit> {
    override fun invoke(view: View) {
        var editString = (holder as DoubleEditUserInfoViewHolder).picker1.contentByCurrValue

        val editString2nd = (holder as DoubleEditUserInfoViewHolder).picker2.contentByCurrValue
        // With values 3 and 5 the result is 3-5, while 3 and 3, or 3 with an empty second value,
        // give just 3.
        if (editString == editString2nd) {
            editString = editString
        } else if(editString2nd == ""){
            editString = editString
        }else{
            editString = "$editString-${editString2nd}"
        }

        adapter.callback.nextStep(position,data.whichInfo,editString)
    }

}
