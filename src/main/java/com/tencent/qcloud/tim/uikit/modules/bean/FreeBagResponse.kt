/*
 * Nullable gift, video card and lucky bag event.
 */
package com.tencent.qcloud.tim.uikit.modules.bean

import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent

class FreeBagResponse {
    /**
     * Private, so only getGift reads it.
     */
    private var gift: FreeBean? = null
    private var video_card: FreeBean? = null
    /**
     * Readable anywhere, but assignable only inside this class.
     */
    var luckBag: LuckyBagEvent? = null
        private set
    fun getGift(): FreeBean? {
        return gift
    }

    fun getVideo_card(): FreeBean? {
        return video_card
    }
}
