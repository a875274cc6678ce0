/*
 * Holds the state of a PK: its type, state, winner and loser ids, start time, initial duration,
 * members with their contributors, and the play configurations. getPkUserID scans memberList to
 * pick the first anchor outside the current room. The nested classes describe the elements of
 * those lists, and each of them implements Serializable. Java serialization fails on any reachable
 * object that is not serializable, so the elements must be serializable for the whole bean to be
 * serialized.
 */
package com.tencent.liteav.showlive.ui.bean

import java.io.Serializable

class PkGroupAttributeBean : Serializable {
    var type = 0

    /**
     * 失败对象用户id
     */
    var failer: String? = null

    /**
     * 状态
     */
    var state = 0

    /**
     * 结果
     */
    val result = 0

    /**
     * pk主播列表
     */
    var memberList: List<MemberListBean>? = null

    /**
     * 胜利对象用户id
     */
    var winner: String? = null

    /**
     * pk开始时间
     */
    var startTime: Long = 0

    /**
     * pkId
     */
    var id: String? = null

    /**
     * 初始化时间
     */
    var initDuration = 0

    /**
     * pk玩法配置列表
     */
    val playConfigList: ArrayList<LivePKPlayConfig>? = null

    // 返回第一个不属于当前房间的主播id
    fun getPkUserID(currentRoomId: String): String {
        // Returns "" when memberList is null, is empty, or has every anchorUserId equal to
        // currentRoomId. For example, members [A, B] with currentRoomId A give B, and with
        // currentRoomId C give A, because the first member that does not match wins.
        if (memberList != null) {
            // The !! is needed because memberList is a mutable var, so Kotlin cannot smart-cast it
            // after the null check.
            for (bean in memberList!!) {
                // The match is plain string equality, so ids that differ only in case or
                // whitespace count as different.
                if (currentRoomId != bean.anchorUserId) {
                    return bean.anchorUserId
                }
            }
        }
        return ""
    }

    /**
     * Each field is either a val or has a private setter, so only code inside this class can
     * assign it, and other Kotlin code sees it as read-only.
     */
    class MemberListBean : Serializable {
        /**
         * 主播id
         */
        val anchorUserId = ""

        /**
         * userList
         */
        var userList: List<LiveUserDto>? = null
            private set

        /**
         * 贡献值
         */
        var contValue: Long = 0
            private set

        /**
         * 头像
         */
        var headImgUrl: String? = null
            private set

        /**
         * 用户名称
         */
        var nickName: String? = null
            private set

        /**
         * 结果
         */
        var result: Int? = null
            private set

        /**
         * 赢了多少场
         */
        var winNum = 0
            private set

        /**
         * 是否关闭语音
         */
        var voiceClose = 0
            private set
    }

    /**
     * Used as the element type of both MemberListBean.userList and LivePKPlayConfig.userList.
     * currentNum and allNum have private setters, so they keep their default of 0 unless this
     * class assigns them.
     */
    class LiveUserDto : Serializable {
        /**
         * 头像地址
         */
        val headImgUrl: String? = null

        /**
         * 用户名
         */
        val nickName: String? = null

        /**
         * 内容
         */
        val content: String? = null

        /**
         * 用户id
         */
        val userId: String? = null

        /**
         * 当前数量
         */
        var currentNum = 0
            private set

        /**
         * 总数量
         */
        var allNum = 0
            private set
    }

    /**
     * Every field is a val with a fixed initializer, so Kotlin code can only read it. id defaults
     * to -1 rather than 0, and startTime and endTime are nullable but default to 0, not null.
     */
    class LivePKPlayConfig : Serializable {
        /**
         * 总数
         */
        val allNum = 0

        /**
         * 底色
         */
        val bottomColor: String? = null

        /**
         * 内容
         */
        val content: String? = null

        /**
         * 时长
         */
        val duration = 0

        /**
         * 结束时间
         */
        val endTime: Int? = 0

        /**
         * 失败颜色
         */
        val failBottomColor: String? = null

        /**
         * 完成颜色
         */
        val finishBottomColor: String? = null

        /**
         * 完成条件
         */
        val finishCondition: String? = null

        /**
         * 完成数量
         */
        val finishNum = 0

        /**
         * 完成的状态值
         */
        val finishState = 0

        /**
         * id
         */
        val id = -1

        /**
         * 富文本名称
         */
        val richName: String? = null

        /**
         * 分数
         */
        val scoreNum = 0

        /**
         * 用户列表
         */
        val userList: List<LiveUserDto>? = null

        /**
         * 目标
         */
        val target: String? = null

        /**
         * 触发时间
         */
        val triggerTime = 0

        /**
         * 类型
         */
        val type: String? = null

        /**
         * 开始时间
         */
        val startTime: Int? = 0

        /**
         * 分数的类型
         */
        val scoreType: String? = null

        /**
         * 参与条件
         */
        val joinBy: String? = null

        /**
         * 名称
         */
        val name: String? = null

        /**
         * 下一个步骤的类型
         */
        val nextType: String? = null

        /**
         * 触发参数
         */
        val triggerParam: String? = null

        /**
         * 胜利时的特殊处理
         */
        val winnerSpecial: String? = null
    }

    /**
     * PK 玩法 完成条件配置
     */
    class LivePKPlayFinishConfig : Serializable {
        /**
         * 礼物id
         */
        val giftId: String? = null
        /**
         * scoreNum, scoreType and target have the same names, types and defaults as the matching
         * LivePKPlayConfig fields.
         */
        val scoreNum = 0
        val scoreType: String? = null
        val target: String? = null

        /**
         * 热度上限
         */
        val hotLimit = 0

        /**
         * 礼物数量
         */
        val giftNum = 0
    }
}
