package com.tencent.qcloud.tuikit.tuigift.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The gift bubble's count ("X 3"): a text view that its bubble styles (bold italic, with a shadow). */
class MagicTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
