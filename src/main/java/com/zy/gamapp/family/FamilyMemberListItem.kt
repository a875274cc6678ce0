/*
 * Holds one row of the family member list, read by Gson and Serializable. The JSON key isForbid
 * fills muteStatus, and itemType tells the multi-type adapter whether the row is a section header
 * or a member.
 */
package com.zy.gamapp.family

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyMemberListItem(
    var type:String,
    override var itemType: Int,
    val contValue: Int,
    val createDate: Long,
    val diamond: Int,
    val familyId: Int,
    val familyName: String? = "",
    val id: Int,
    @SerializedName("isForbid")
    var muteStatus: Boolean,
    val noDisturb: Boolean,
    var positionLevel: Int,
    val positionName: String,
    val quartz: Int,
    val status: Int,
    val joinDays: Int,
    val exp:Int?,
    val updateDate: Long,
    var userBase: UserBase,
    var userId: String,
    var isSelected:Boolean=false,
    var isMystery:Boolean=false,

    ) : MultiItemEntity, Serializable {
    /**
     * Because it is declared outside the constructor, this field is not part of equals, hashCode,
     * copy or toString.
     */
    var nobleCardLevel:Int = 0

    fun isHeader(): Boolean {
        return itemType == ITEM_TYPE_HEADER
    }

    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_CONTENT = 2
    }
}
