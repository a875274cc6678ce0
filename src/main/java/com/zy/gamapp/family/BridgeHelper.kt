package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.zy.gamapp.model.responseBean.GifEmojiResponse

/**
 * Maps a GIF emoji entry onto the chat Emoji model, marking it as loaded from its URL.
 */
fun GifEmojiResponse.GifEmoji.toEmoji(): Emoji {
    return Emoji().also {
        it.height = this.h
        it.width = this.w
        it.desc = "动图"
        it.imageUrl = this.gif
        it.pathSource = "url"
        it.id = this.dataId
        it.md5 = this.md5
    }
}
