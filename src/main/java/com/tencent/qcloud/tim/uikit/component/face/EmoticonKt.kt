/*
 * Converts an Emoticon to the Emoji model, and builds an Emoticon by parsing an empty JSON object.
 */
@file:JvmName("EmoticonKt")

package com.tencent.qcloud.tim.uikit.component.face

import com.blankj.utilcode.util.GsonUtils

fun Emoticon.toEmoji(): Emoji =
  Emoji().also { dest ->
    dest.id = id.toString()
    dest.imageUrl = gif
    dest.emoticonId = emoticonId
    dest.updateTime = updateTime
    dest.md5 = md5
    dest.selectIndex = selectIndex
  }

fun getDefaultEmotion(): Emoticon = GsonUtils.fromJson("{}", Emoticon::class.java)!!
