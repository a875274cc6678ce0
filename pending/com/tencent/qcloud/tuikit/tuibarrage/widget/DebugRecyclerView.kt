/*
 * Declares a list view type that passes its context and attributes straight to ParentRecyclerView
 * and adds nothing of its own.
 */
package com.tencent.qcloud.tuikit.tuibarrage.widget

import android.content.Context
import android.util.AttributeSet

class DebugRecyclerView(context: Context, attrs: AttributeSet) : ParentRecyclerView(context, attrs)
