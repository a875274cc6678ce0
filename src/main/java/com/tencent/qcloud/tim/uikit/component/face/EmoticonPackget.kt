/*
 * Holds a mutable list of Emoticon entries as one value.
 */
package com.tencent.qcloud.tim.uikit.component.face

data class EmoticonPackget(val myEmoticons: MutableList<Emoticon>)
