package com.tencent.qcloud.tuicore.effect

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

//跑马灯效果
class MarqueeTextView(
    context: Context,
    attr: AttributeSet
) : AppCompatTextView(context, attr) {

}
