/*
 * Keeps one in-memory list of collected emoticons for the whole process, newest at index 0.
 * addEmoticon and update post MessageEvent(147) on the event bus. The other changes post nothing.
 * The loaded flag only changes through flag and flagReset.
 */
package com.tencent.qcloud.tim.uikit.component.face

import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import eventbus.EventBusHelper

object EmoticonCollectionManager {

  private val emoticonCollection: MutableList<Emoticon> = mutableListOf()

  private var loaded = false	//是否加载过

  fun addAllEmoticons(emoticons: List<Emoticon>) {
    emoticonCollection.clear();
    emoticonCollection.addAll(emoticons)
  }


  fun addEmoticon(emoticon: Emoticon) {
    // Only the first entry with the same id or md5 is removed, so adding it again moves it to the
    // front.
    emoticonCollection.firstOrNull { it.id == emoticon.id || it.md5 == emoticon.md5 }
      ?.let { old ->
        emoticonCollection.remove(old)
      }
    emoticonCollection.add(0, emoticon)
    EventBusHelper.getDefault().post(MessageEvent(147))
  }

  fun list(): List<Emoji> = emoticonCollection.map { it.toEmoji() }

  fun removeEmoticon(id: Int): Emoticon? {
    val result = emoticonCollection.firstOrNull { it.id == id }
    if (result != null) emoticonCollection.remove(result)
    return result
  }

  fun clear() {
    emoticonCollection.clear()
  }

  fun clearEmoticons() {
    emoticonCollection.clear()
  }

  fun flag() {
    loaded = true
  }

  fun flagReset() {
    loaded = false
  }

  fun getEmoticon(id: Int) = emoticonCollection.firstOrNull { it.id == id }

  fun isLoaded() = loaded

  /**
   * Returns the live backing list itself, so the caller's edits change the manager's state.
   */
  fun origin() = emoticonCollection

  fun update() {
    EventBusHelper.getDefault().post(MessageEvent(147))
  }
}
