package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.text.SpannableStringBuilder
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel

/**
 * Each implementation appends its part to the shared builder starting at currentIndex and returns
 * an Int the caller uses to advance.
 */
interface LiveMessageTextSpanStrategy {

    /**
     * 策略模式接口 LiveMessageTextSpanStrategy
     *
     * @param model - 消息item LiveMessageDataModel
     * @param currentIndex -  当前索引Int
     * @param totalSpannableString  - 总消息文本 SpannableStringBuilder
     * @return Int
     */
    fun spanAppend(
        model: LiveMessageDataModel,
        currentIndex: Int,
        totalSpannableString: SpannableStringBuilder
    ) : Int
}
