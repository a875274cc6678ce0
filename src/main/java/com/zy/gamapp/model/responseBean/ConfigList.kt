/*
 * Mutable config entry with quartz and diamond amounts, a seq value, state and timestamps, all
 * defaulting to zero or null.
 */
package com.zy.gamapp.model.responseBean

class ConfigList {
    var id = 0
    var quartz = 0
    var diamond = 0
    var seq = 0
    var state = 0
    var title: String? = null

    /**
     * 1:想着你 2:甜蜜值 3:绑定结婚
     */
    var type = 0
    var staticImgUrl: String? = null
    var createTime: Long = 0
    var updateTime: Long = 0
}
