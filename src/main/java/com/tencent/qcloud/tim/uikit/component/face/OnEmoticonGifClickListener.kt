/*
 * Callbacks for closing the panel, picking a custom face and running a search.
 */
package com.tencent.qcloud.tim.uikit.component.face

interface OnEmoticonGifClickListener {

    fun onClose()

    fun onCustomFaceClick(pageIndex: Int, emoji: Emoji?)

    fun onSearchOnClick(list: List<Emoji>?)
}
