/*
 * Shows an affinity record taken from a message's cloud custom data. initVariableViews binds the
 * relation text, gift icon and gift name views. layoutVariableViews then fills them on each bind,
 * coloring the relation text by the record's subType. When there is no record, the views are left
 * unchanged.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class MessageAffinityHolder(itemView: View) : MessageContentHolder(itemView) {
    /**
     * These lateinit views are assigned only in initVariableViews. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvRelation: TextView
    lateinit var ivGiftIcon: ImageView
    lateinit var tvGiftName1: TextView

    override fun getVariableLayout(): Int {
        return R.layout.message_affinity_apply;
    }

    override fun initVariableViews() {
        tvRelation = rootView.findViewById(R.id.tv_relation)
        ivGiftIcon = rootView.findViewById(R.id.iv_gift_icon)
        tvGiftName1 = rootView.findViewById(R.id.tv_gift_name)
    }

    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
        // A null msg passes a null message to getCloudCustomData.
        val data: CloudCustomDataBean? = MessageInfoUtil.getCloudCustomData(msg?.timMessage)
        val bean = data?.irRecord;
        if (bean != null) {
            tvRelation.text = bean.content
            // The subType is mapped to a hex string first, because setTextColor needs the parsed
            // int.
            tvRelation.setTextColor(Color.parseColor(getAffinityMainTextColor(bean.subType)))
            GlideEngine.loadImage(ivGiftIcon, bean.giftStaticImgUrl)
            tvGiftName1.text = bean.giftTitle;
        }
    }

    /**
     * Gives each subType from 1 to 7 its own color. Any other value, including 0 or a negative
     * one, gets "#1086EE". For example, subType 2 gives "#F63E83".
     */
    fun getAffinityMainTextColor(type: Int): String {
        return when (type) {
            1 -> {
                "#FC8745"
            }
            2 -> {
                "#F63E83"
            }
            3 -> {
                "#398EFF"
            }
            4 -> {
                "#FF1BEB"
            }
            5 -> {
                "#FC4860"
            }
            6 -> {
                "#8F65F9"
            }
            7 -> {
                "#5948FF"
            }
            else -> {
                "#1086EE"
            }
        }
    }

}
