/*
 * Describes a user on a voice party mic, with profile, level and decoration data plus a mutable
 * isSelect flag, and compares instances by every constructor field, including that flag.
 */
package com.zy.gamapp.ui.voiceroom.bean

import com.zy.gamapp.model.responseBean.DressUp

data class VoiceMicUser(
    val userId: Long,
    val nickName: String,
    val headImgUrl: String,
    val label: String,
    val state:Int,
    val createDate:Long,
    val gender:Int,
    val richLevel:Int,
    val role:String,
    val age:Int,
    val hideMyself:Boolean,
    val nobleCardLevel:Int,
    val decorateResources:ArrayList<DressUp>?=null,
    var isSelect:Boolean=false
){
    /**
     * Compares field by field in declaration order and returns false at the first mismatch;
     * decorateResources uses list equality, so two null lists match, and toggling isSelect makes
     * otherwise identical users unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceMicUser) return false

        if (userId != other.userId) return false
        if (nickName != other.nickName) return false
        if (headImgUrl != other.headImgUrl) return false
        if (label != other.label) return false
        if (state != other.state) return false
        if (createDate != other.createDate) return false
        if (gender != other.gender) return false
        if (richLevel != other.richLevel) return false
        if (role != other.role) return false
        if (age != other.age) return false
        if (hideMyself != other.hideMyself) return false
        if (nobleCardLevel != other.nobleCardLevel) return false
        if (decorateResources != other.decorateResources) return false
        if (isSelect != other.isSelect) return false
        return true
    }

    /**
     * Folds each field with the factor 31 in the same order as equals; booleans add 1 or 0 and a
     * null decorateResources adds 0, so flipping isSelect from false to true raises the hash by 1.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + headImgUrl.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + state
        result = 31 * result + createDate.hashCode()
        result = 31 * result + gender
        result = 31 * result + richLevel
        result = 31 * result + role.hashCode()
        result = 31 * result + age
        result = 31 * result + (if (hideMyself) 1 else 0)
        result = 31 * result + nobleCardLevel
        result = 31 * result + (decorateResources?.hashCode() ?: 0)
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

}
