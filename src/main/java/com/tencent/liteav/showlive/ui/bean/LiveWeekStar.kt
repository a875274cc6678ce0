/*
 * Describes one weekly star entry with a title, level, content and url.
 */
package com.tencent.liteav.showlive.ui.bean

class LiveWeekStar {
    val title: String? = null

    /** 等级 */
    val level: String? = null

    /** 内容 */
    val content: String? = null

    /** 地址 */
    val url: String? = null
}
