/*
 * Describes one item of vertically scrolling text: its content, an Int icon value, a text color
 * and a text size.
 */
package com.tencent.liteav.showlive.ui.bean

class VerticallyScrollBean {

    var content: String? = null
    var iconUrl: Int? = null
    var textColor: String = "#FFFFFF"
    var textSize = 12f

    /**
     * Leaves textColor at "#FFFFFF" and textSize at 12f, so it gives the same result as the
     * four-argument constructor called with those values.
     */
    constructor(content: String?, iconUrl: Int?) {
        this.content = content
        this.iconUrl = iconUrl
    }

    constructor(
        content: String?,
        iconUrl: Int?,
        textColor: String,
        textSize: Float
    ) {
        this.content = content
        this.iconUrl = iconUrl
        this.textColor = textColor
        this.textSize = textSize
    }
}
