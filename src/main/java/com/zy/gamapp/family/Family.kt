/*
 * Holds one family's data as a serializable record, with mutable apply and invite flags and
 * optional member list, level and join setting. The instance role checks ignore this record's own
 * fields and instead read the current user's position level from FamilyCache. The companion
 * defines the numeric position levels and the predicates and title lookup built on them.
 */
package com.zy.gamapp.family

import family.state.FamilyCache
import java.io.Serializable

data class Family(
        var apply: Boolean,
        var applyInvalid: Boolean = false,
        var isAllowInvite: Boolean = true,
        val contValue: Int,
        val coverImage: String,
        val createDate: Long,
        val createUserId: Int,
        val diamond: Int,
        val endNum: Int,
        val familyName: String,
        val familyNo: String,
        val hidden: Boolean,
        val id: Int,
        val exp: Int,
        val leaderId: Int,
        val memberNum: Int,
        val muteStatus: Int,
        val openThreshold: Int,
        val pageNum: Int,
        val pageSize: Int,
        val startNum: Int,
        val groupId: String,
        val status: Int,
        val updateDate: Long,
        val declaration: String,
        val notice: String,
        val thresholdSetting: String,
        val invite: Boolean?,
        var members: MemberList?,
        val familyLevel: Int,
        var level: FamilyLevel?,
        var directJoin: Boolean?,
        val sameProvince: String,
        val sameProvinceRatio: Float,
        val weekExp: Int,
        val oppositeSexRatio: Float,
        val sameProvinceMemberNum: Int
) : Serializable {

    /**
     * Flips the flag each call, so two calls restore the original value.
     */
    fun updateApply(){
        this.apply = !apply
    }

    /**
     * One-way switch: nothing here sets applyInvalid back to false.
     */
    fun updateApplyStatus(){
        this.applyInvalid = true
    }

    /**
     * Reads the cached user's level, so a cached level of 0 gives true even if this record's
     * leaderId differs.
     */
    fun isClanElder(): Boolean {
        return isClanElder(myPositionLevel())
    }

    fun isDeputy(): Boolean {
        return isDeputy(myPositionLevel())
    }

    // Treated as an ordinary member while no family wrap is cached.
    private fun myPositionLevel(): Int {
        val cache = FamilyCache
        // familyWrap is read only when hasFamily() is true; a missing family or null wrap falls
        // back to the member level 999.
        if ((if (cache.hasFamily()) cache.familyWrap else null) == null) {
            return POSITION_LEVEL_MEMBER
        }
        val wrap = if (cache.hasFamily()) cache.familyWrap else null
        return wrap!!.mine.positionLevel
    }

    companion object {
        const val POSITION_LEVEL_CLANELDER = 0
        const val POSITION_LEVEL_DEPUTY = 1
        const val POSITION_LEVEL_ELDER = 2
        const val POSITION_LEVEL_MEMBER = 999

        fun isClanElder(positionLevel: Int): Boolean {
            return positionLevel == POSITION_LEVEL_CLANELDER
        }

        fun isDeputy(positionLevel: Int): Boolean {
            return positionLevel == POSITION_LEVEL_DEPUTY
        }

        fun isElder(positionLevel: Int): Boolean {
            return positionLevel == POSITION_LEVEL_ELDER
        }

        fun isMember(positionLevel: Int): Boolean {
            return positionLevel == POSITION_LEVEL_MEMBER
        }

        /**
         * Only levels 0, 1 and 2 get a title; 999 and any other number, such as 5, return an empty
         * string.
         */
        fun getPositionName(positionLevel: Int): String {
            return when {
                isClanElder(positionLevel) -> "族长"
                isDeputy(positionLevel) -> "副族长"
                isElder(positionLevel) -> "长老"
                else -> ""
            }
        }

        /**
         * True for every value except 999, including unknown levels such as 3.
         */
        fun isNotCommonMember(level: Int): Boolean {
            return level != POSITION_LEVEL_MEMBER
        }
    }
}
