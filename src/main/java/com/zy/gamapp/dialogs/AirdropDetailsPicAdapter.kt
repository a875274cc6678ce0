/*
 * Binds each airdrop claim record to a row: gift image, the claimer's circular avatar and
 * nickname, formatted claim time, unit price in diamonds and gift name. The ivMe marker appears
 * only on rows whose userId matches the logged-in user from UserInfo's shared instance.
 */
package com.zy.gamapp.dialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord
import com.zy.gamapp.R
import com.zy.gamapp.utils.DateUtils
import com.zy.gamapp.utils.ImageLoader2

class AirdropDetailsPicAdapter :
    BaseQuickAdapter<AirdropRecord, BaseViewHolder>(R.layout.dialog_airdrop_details_item) {
    override fun convert(holder: BaseViewHolder, item: AirdropRecord) {
        ImageLoader2.loadOriginal(context,holder.getView(R.id.ivGift),item.giftImgUrl)
        ImageLoader2.loadCircle(context,holder.getView(R.id.ivHead),item.userBase.headImgUrl)
        holder.setText(R.id.tvNickName,item.userBase.nickName)
        holder.setText(R.id.tvTime, DateUtils.formatDateTime(item.receivedTime))
        holder.setText(R.id.tvPic,"${item.giftUnitPrice}钻石")
        holder.setText(R.id.tvGiftName,item.giftName)

        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // record.
        if(UserInfo.getInstance().userId==item.userId){
            holder.setVisible(R.id.ivMe,true)
        }else{
            holder.setVisible(R.id.ivMe,false)
        }
    }
}
