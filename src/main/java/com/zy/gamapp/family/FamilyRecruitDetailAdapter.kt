/*
 * Binds rows of users who accepted a recruitment offer, showing nickname, accept time, reward in
 * diamonds, a round avatar and a gender icon.
 */
package com.zy.gamapp.family

import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.loadCircleImageFromStringView

class FamilyRecruitDetailAdapter :
    BaseQuickAdapter<FamilyRecruitDetailItem, BaseViewHolder>(R.layout.item_family_recruit_detail), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FamilyRecruitDetailItem) {
        // The time is formatted as month-day hour:minute, with no year.
        val time = DateUtils.formatTime(item.acceptTime, "MM-dd HH:mm")
        holder.setText(R.id.tvName, item.userBase.nickName)
        holder.setText(R.id.tvTime, time)
        holder.setText(R.id.tvReward, item.reward.toString() + "钻石")

        recyclerView.loadCircleImageFromStringView(
            item.userBase.headImgUrl,
            holder.getView<ImageView>(R.id.ivHead)
        )
        // Only gender 1 gets the male icon; any other value, including unset, shows the female
        // icon.
        if (item.userBase.gender == 1) {
            holder.setImageResource(R.id.ivSex, R.mipmap.zentetec_ic_gender_male_blue)
        } else {
            holder.setImageResource(R.id.ivSex, R.mipmap.zentetec_ic_gender_female_pink)
        }
    }
}
