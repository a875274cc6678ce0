/*
 * Carries a label's type, image link, text, width and font color, and is Serializable as a whole.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

import java.io.Serializable

data class LabelBean(
    var type: Int? = null,
    var mainUrl: String? = null,
    var content: String? = null,
    var width: Float = 0f,
    var fontColor:String? = null
) : Serializable
