package com.tencent.qcloud.tim.uikit.modules.message.ext

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.PropBean
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.core.UserExt
import org.json.JSONArray
import org.json.JSONObject

private const val ANONYMOUS_URL = "https://cdn.example/common/anonymous_head_img.png"

/**
 * 绑定绅士icon
 */
fun TextView.bindNobleIcon(positionLevel: Int) {
    // Level 0 clears the drawable. Any level outside 1 to 7, negative included, falls to the
    // emperor icon.
    when (positionLevel) {
        0 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        1 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_knight, 0)
        2 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_baron, 0)
        3 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_viscount, 0)
        4 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_earl, 0)
        5 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_marquis, 0)
        6 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_duke, 0)
        7 -> setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zentetec_noble_icon_king, 0)
        else -> setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.zentetec_noble_icon_emperor,
            0
        )
    }
}

/**
 * 绑定绅士等级文字颜色
 */
fun TextView.bindNobleTextColor(positionLevel: Int, colorPrimaryText: Int = Color.BLACK) {
    // Levels 7 and above use the shared noble color from the application context. Lower levels,
    // zero and negatives included, get the caller's color.
    if (positionLevel >= 7) {
        setTextColor(
            ContextCompat.getColor(
                BaseApplication.loadModuleProxyOf(),
                R.color.noble_king_color
            )
        )
    } else {
        setTextColor(colorPrimaryText)
    }
}

/**
 * 绑定神秘人
 */
fun TextView.bindMysteriousMan(hideMyself: Boolean, colorPrimaryText: Int = Color.BLACK) {
    // When hideMyself is false the view is left as it is, so any earlier icon, color and text
    // stay.
    if (!hideMyself) {
        return
    }
    // The level icon and color are reset so the label can't show a rank next to the anonymous
    // name.
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    setTextColor(colorPrimaryText)
    text = "神秘人"
}

fun TextView.bindMysteriousMan(colorPrimaryText: Int = Color.BLACK) =
    bindMysteriousMan(true, colorPrimaryText)


fun AppCompatImageView.bindNobleIcon(positionLevel: Int) {
    // Visibility is set back first because a recycled view may have been hidden by an earlier
    // level 0 bind.
    visibility = View.VISIBLE
    when (positionLevel) {
        0 -> visibility = View.GONE
        1 -> setImageResource(R.mipmap.zentetec_noble_icon_knight)
        2 -> setImageResource(R.mipmap.zentetec_noble_icon_baron)
        3 -> setImageResource(R.mipmap.zentetec_noble_icon_viscount)
        4 -> setImageResource(R.mipmap.zentetec_noble_icon_earl)
        5 -> setImageResource(R.mipmap.zentetec_noble_icon_marquis)
        6 -> setImageResource(R.mipmap.zentetec_noble_icon_duke)
        7 -> setImageResource(R.mipmap.zentetec_noble_icon_king)
        else -> setImageResource(R.mipmap.zentetec_noble_icon_emperor)
    }
}

fun AppCompatTextView.bindNobleTextColor(positionLevel: Int, colorPrimaryText: Int = Color.BLACK) {
    if (positionLevel >= 7) {
        setTextColor(
            ContextCompat.getColor(
                BaseApplication.loadModuleProxyOf(),
                R.color.noble_king_color
            )
        )
    } else {
        setTextColor(colorPrimaryText)
    }
}

/**
 * 处理后的头像
 */
fun String.anonymousOrNomarlAvatar(hideMyself: Boolean): String {
    // A hidden user always gets the shared anonymous image, whatever this string holds, even when
    // it is empty.
    if (!hideMyself) {
        return this
    } else {
        return ANONYMOUS_URL
    }
}

/**
 * Returns the first object whose "type" equals the argument, or null when none matches or the
 * array is empty. getJSONObject and getInt throw if an item is not an object or has no int "type".
 */
fun JSONArray.findTypeJO(type: Int): JSONObject? {
    for(i in 0 until this.length()){
        val item = getJSONObject(i)
        if(type == item.getInt("type")){
            return item
        }
    }
    return null
}

fun CloudCustomDataBean.toPropBean(): PropBean {
    return PropBean().also {
        it.age = this.age
        it.gender = this.gender
        it.richLevel = this.richLevel
        it.positionLevel = this.positionLevel
        it.crystalLevel = this.crystalLevel
        it.charmLevel = this.charmLevel
        it.fullCardLevel = this.fullCardLevel
        it.hideLevel = this.hideLevel
        it.decorateResources = this.decorateResources
        it.newFamilyMemberMark = this.newFamilyMemberMark
        it.hideMyself = this.hideMyself
        it.city = this.city
        it.familyId = this.familyId
        it.familyName = this.familyName

    }
}

/**
 * Unlike the CloudCustomDataBean version, this leaves city, family and the new-member mark at
 * their PropBean defaults.
 */
fun UserExt.toPropBean(): PropBean {
    return PropBean().also {
        it.age = this.age
        it.gender = this.gender
        it.richLevel = this.richLevel
        it.positionLevel = this.positionLevel
        it.crystalLevel = this.crystalLevel
        it.hideLevel = this.hideLevel
        it.charmLevel = this.charmLevel
        it.fullCardLevel = this.fullCardLevel
        it.decorateResources = this.decorateResources
        it.hideMyself = this.hideMyself
    }
}
