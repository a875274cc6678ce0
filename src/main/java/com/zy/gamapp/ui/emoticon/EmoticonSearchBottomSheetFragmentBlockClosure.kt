/*
 * A one-argument callback that accepts a nullable emoji and ignores it, returning nothing.
 */
package com.zy.gamapp.ui.emoticon

import com.tencent.qcloud.tim.uikit.component.face.Emoji
import kotlin.jvm.internal.Lambda

internal object EmoticonSearchBottomSheetFragmentBlockClosure : Lambda<Unit>(1), Function1<Emoji?, Unit> {
    override fun invoke(emoji: Emoji?) {
        // 默认不做处理
    }
}
