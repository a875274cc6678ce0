/*
 * Appends one message's text to the line being built, colours it by message type and returns how
 * many characters were appended. currentIndex is expected to equal the builder's length before the
 * append, since every span runs from currentIndex over the newly added text. For at-user messages
 * and the clickable notice types, a LiveClickableSpan sets a flag on the model and posts the model
 * itself through EventBusHelper when tapped. The colour spans are fields created once per strategy
 * instance and passed to setSpan on every call.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel

import eventbus.EventBusHelper

internal class LiveMessageTextSpanMessageStrategy : LiveMessageTextSpanStrategy {
    /**
     * Colour spans by role: white for chat, at-user and wish text; pale yellow for entry, follow,
     * like and notice text; pink for gifts.
     */
    private val chatColorSpan =  ForegroundColorSpan(Color.parseColor("#ffffff"))

    private val notifyColorSpan = ForegroundColorSpan(Color.parseColor("#FAE7A0"))
    private val comingColorSpan = ForegroundColorSpan(Color.parseColor("#FAE7A0"))
    private val followColorSpan = ForegroundColorSpan(Color.parseColor("#FAE7A0"))

    private val atColorSpan = ForegroundColorSpan(Color.parseColor("#ffffff"))
    private val giftColorSpan = ForegroundColorSpan(Color.parseColor("#FFCAE7"))
    private val wishColorSpan =  ForegroundColorSpan(Color.parseColor("#ffffff"))

    override fun spanAppend(model: LiveMessageDataModel,currentIndex : Int, totalSpannableString: SpannableStringBuilder): Int {
        var contentLength = 0
        try {
            when(model.type){
                // These three types dereference message with !!, so a null message throws. The
                // exception is caught below and yields 0.
                LiveMessageDataModel.TYPE_COMING -> {
                    totalSpannableString.append(model.message!!)
                    contentLength = model.message!!.length
                    totalSpannableString.setSpan(comingColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                LiveMessageDataModel.TYPE_FOLLOW -> {
                    totalSpannableString.append(model.message!!)
                    contentLength = model.message!!.length
                    totalSpannableString.setSpan(followColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                LiveMessageDataModel.TYPE_LIKE -> {
                    totalSpannableString.append(model.message!!)
                    contentLength = model.message!!.length
                    // Likes reuse the entry colour.
                    totalSpannableString.setSpan(comingColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                LiveMessageDataModel.TYPE_GIFT -> {
                    // An empty span is set before the append. When message is null it is the only
                    // change and 0 is returned; otherwise it is reset to cover the appended text.
                    totalSpannableString.setSpan(giftColorSpan, currentIndex, currentIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    model.message?.let {
                        totalSpannableString.append(it)
                        contentLength = it.length
                        totalSpannableString.setSpan(giftColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                LiveMessageDataModel.TYPE_AT_USER -> {
                    model.message?.let {
                        totalSpannableString.append(it)
                        contentLength = it.length
                        totalSpannableString.setSpan(chatColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    // The first atUserValue.length characters from currentIndex get the at colour
                    // and a click span, so atUserValue is taken as the start of the message. With
                    // message "@Tom hi" and atUserValue "@Tom", four characters become clickable.
                    // If atUserValue is longer than the appended text, setSpan throws and the
                    // catch returns the message length.
                    model.atUserValue?.let {
                        val length = it.length
                        totalSpannableString.setSpan(atColorSpan, currentIndex, currentIndex + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        val clickableSpan = LiveClickableSpan()
                        clickableSpan.setLiveClickableSpanCallBack(object : LiveClickableSpan.LiveClickableSpanCallBack {
                            override fun click() {
                                // clickAt marks the model as an at-user tap before the same model
                                // is posted.
                                model.clickAt = true
                                EventBusHelper.getInstance().post(model)
                            }
                        })
                        totalSpannableString.setSpan(clickableSpan, currentIndex, currentIndex + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                else -> {
                    // In this branch a null message appends nothing and returns 0. The same
                    // happens for any type not listed below.
                    model.message?.let {
                        when(model.type){
                            LiveMessageDataModel.TYPE_MESSAGE -> {
                                totalSpannableString.append(it)
                                contentLength = it.length
                                // Chat text uses exclusive bounds, so text appended after it does
                                // not take its colour. The inclusive spans elsewhere stretch over
                                // text inserted at their end.
                                totalSpannableString.setSpan(chatColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            LiveMessageDataModel.TYPE_SYSTEM -> {
                                totalSpannableString.append(it)
                                contentLength = it.length
                                totalSpannableString.setSpan(notifyColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            LiveMessageDataModel.TYPE_LIVE_LIMIT -> {
                                totalSpannableString.append(it)
                                contentLength = it.length
                                totalSpannableString.setSpan(notifyColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            // These four types get the notice colour plus one click span over the
                            // whole message. A tap sets model.click and posts the model.
                            LiveMessageDataModel.TYPE_CLICK_SYSTEM,
                            LiveMessageDataModel.TYPE_FANS_GROUP_LEVEL_UPGRADE,
                            LiveMessageDataModel.TYPE_LIGHT_FANS_GROUP,
                            LiveMessageDataModel.TYPE_POPULARITY -> {
                                val length = it.length
                                contentLength = it.length
                                totalSpannableString.append(it)
                                totalSpannableString.setSpan(notifyColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                val clickableSpan = LiveClickableSpan()
                                clickableSpan.setLiveClickableSpanCallBack(object : LiveClickableSpan.LiveClickableSpanCallBack {
                                    override fun click() {
                                        model.click = true
                                        EventBusHelper.getInstance().post(model)
                                    }
                                })
                                totalSpannableString.setSpan(clickableSpan, currentIndex, currentIndex+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            LiveMessageDataModel.TYPE_WISH_SUCCESS -> {
                                totalSpannableString.append(it)
                                contentLength = it.length
                                totalSpannableString.setSpan(wishColorSpan, currentIndex, currentIndex + contentLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // After a failure the message's length is returned anyway, even though it may not have
            // been appended. A null message gives zero here.
            contentLength =model.message?.length ?: 0
        }
        // This is zero when nothing was appended, because message was null or the type is not
        // handled.
        return contentLength
    }
}
