/*
 * Appends a message sender's name to a shared SpannableStringBuilder, colours it and makes it
 * clickable, then returns how many characters it added so the caller can move its running index
 * forward. The caller passes currentIndex, which must equal the builder's length before the
 * append, because every span runs from currentIndex to currentIndex plus the appended length.
 * Clicking the name posts the model on the event bus with clickAt cleared.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.StringUtils
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import eventbus.EventBusHelper

/**
 * Both colour spans are created once per strategy instance and passed to setSpan on every call.
 */
class LiveMessageTextSpanNameStrategy : LiveMessageTextSpanStrategy {
    //白菜
    private val nameColorSpan = ForegroundColorSpan(Color.parseColor("#FAE7A0"))

    //主播和管理员
    private val anchorColorSpan = ForegroundColorSpan(Color.parseColor("#FAE7A0"))

    /**
     * 昵称支持
     */
    override fun spanAppend(
        model: LiveMessageDataModel,
        currentIndex: Int,
        totalSpannableString: SpannableStringBuilder
    ): Int {
        // These message types have no sender-name segment, so nothing is appended and 0 tells the
        // caller not to advance.
        if (model.type == LiveMessageDataModel.TYPE_SYSTEM || model.type == LiveMessageDataModel.TYPE_CLICK_SYSTEM || model.type == LiveMessageDataModel.TYPE_WISH_SUCCESS || model.type == LiveMessageDataModel.TYPE_FANS_GROUP_LEVEL_UPGRADE || model.type == LiveMessageDataModel.TYPE_LIGHT_FANS_GROUP || model.type == LiveMessageDataModel.TYPE_POPULARITY) {
            return 0
        }
        return try {
            val name = model.name
            if (name != null) {
                totalSpannableString.append(name)
                // The counted length includes the trailing space added below. For example, name
                // "Tom" of TYPE_MESSAGE at currentIndex 10 appends "Tom ", gives length 4, spans
                // 10 to 14 and returns 4.
                var length = name.length
                if(model.type == LiveMessageDataModel.TYPE_MESSAGE
                    || model.type == LiveMessageDataModel.TYPE_AT_USER
                    || model.type == LiveMessageDataModel.TYPE_GIFT
                    || model.type == LiveMessageDataModel.TYPE_LIKE){
                    totalSpannableString.append(" ")
                    length ++
                } else if(model.type == LiveMessageDataModel.TYPE_COMING
                    || model.type == LiveMessageDataModel.TYPE_FOLLOW
                    || model.type == LiveMessageDataModel.TYPE_LIVE_LIMIT) {
                    totalSpannableString.append(" ")
                    length ++
                } else if (model.type == LiveMessageDataModel.TYPE_GIFT) {
                    totalSpannableString.append(" ")
                    length ++
                }
                // An empty anchorValue chooses nameColorSpan; any other value chooses
                // anchorColorSpan.
                if (StringUtils.isEmpty(model.anchorValue)) {
                    totalSpannableString.setSpan(
                        nameColorSpan,
                        currentIndex,
                        currentIndex + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    totalSpannableString.setSpan(
                        anchorColorSpan,
                        currentIndex,
                        currentIndex + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The clickable span covers the same range as the colour span, so the name and its
                // trailing space respond to taps.
                val clickableSpan = LiveClickableSpan()
                clickableSpan.setLiveClickableSpanCallBack(object :
                    LiveClickableSpan.LiveClickableSpanCallBack {
                    override fun click() {
                        // Clearing clickAt before posting marks this event as a tap on the name.
                        model.clickAt = false
                        EventBusHelper.getInstance().post(model)
                    }
                })
                totalSpannableString.setSpan(
                    clickableSpan,
                    currentIndex,
                    currentIndex + length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Returns the appended length, while the null and failure paths return 0.
                length
            } else {
                // A null name appends nothing and returns 0, as the excluded types do.
                0
            }
        } catch (ex: Exception) {
            0
        }
    }
}
