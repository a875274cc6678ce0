/*
 * Holds one PK history record: a user's profile, popularity, viewer count, experience level,
 * result, enable flag and creation time, plus a countdown kept in time. updateCountdown lowers
 * that countdown by one on each call and stops at zero.
 */
package com.tencent.liteav.showlive.ui.bean

import java.io.Serializable

class LivePkHistoryBean : Serializable {
    /**
     * 结果
     */
    var result = 0

    /**
     * pkId
     */
    var pkId: String? = null

    /**
     * 性别
     */
    var gender = 0

    /**
     * age
     */
    var age = 0

    /**
     * 人气值
     */
    var conValue = 0

    /**
     * 观看人数
     */
    var viewerNum = 0

    /**
     * 经验值等级
     */
    var expLevel = 0

    /**
     * 头像地址
     */
    var headImgUrl: String? = null

    /**
     * 用户名
     */
    var nickName: String? = null

    /**
     * 倒计时
     */
    var time = 0

    /**
     * 用户id
     */
    var userId = ""

    /**
     * 是否启用
     */
    var enableFlag = true

    /**
     * 倒计时更新时间
     */
    suspend fun updateCountdown() {
        // Copies the property into a local that shadows it, so the check and the decrement use one
        // read value and the property is written only once.
        var time = time
        // Keeps the countdown from going below zero: a time of 3 becomes 2, while 0 or a negative
        // value is left unchanged.
        if (time > 0) {
            --time
            this.time = time
        }
    }

    /**
     * 创建时间
     */
    var createTime: Long = 0
}
