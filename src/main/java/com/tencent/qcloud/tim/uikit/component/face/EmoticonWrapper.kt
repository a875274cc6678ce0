/*
 * Wraps a single Emoticon in its own data class.
 */
package com.tencent.qcloud.tim.uikit.component.face

data class EmoticonWrapper(val emoticon: Emoticon)
