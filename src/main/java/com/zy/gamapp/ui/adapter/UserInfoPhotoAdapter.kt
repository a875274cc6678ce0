/*
 * Shows each photo URL string in the row's ivPhone image, loaded by GlideKtxUtils with the row
 * view as the load context.
 */
package com.zy.gamapp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zy.gamapp.R
import com.zy.gamapp.utils.GlideKtxUtils

class UserInfoPhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_info_photo){
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideKtxUtils.loadImageFromView(holder.itemView,item,holder.getView<ImageView>(R.id.ivPhone))
    }
}
