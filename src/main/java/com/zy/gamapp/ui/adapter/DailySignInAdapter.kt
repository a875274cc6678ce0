/*
 * Adjusts each daily sign-in cell after MineSignInAdapter's binding: the day label turns grey,
 * items with status 5 get a visible selected mark and grey number, all others a hidden mark and
 * blue number.
 */
package com.zy.gamapp.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.SignInResponse

class DailySignInAdapter : MineSignInAdapter(R.layout.item_mine_daily_sign_in) {
    override fun convert(holder: BaseViewHolder, item: SignInResponse.DaySignTasksBean) {
        // Base binding runs first so the colours and visibility set below override it.
        super.convert(holder, item)
        holder.setTextColor(R.id.day_tv, Color.parseColor("#A8B0C4"))
        if (item.status == 5 ){
            holder.setVisible(R.id.signSelectedImageView, true)
            holder.setTextColor(R.id.number_tv, Color.parseColor("#A8B0C4"))
        }else{
            holder.setVisible(R.id.signSelectedImageView, false)
            holder.setTextColor(R.id.number_tv, Color.parseColor("#637AFB"))
        }

    }
}
