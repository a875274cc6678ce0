/*
 * Declares an empty FrameLayout subclass whose constructor takes an optional attribute set.
 */
package com.tencent.qcloud.tim.uikit.component.face

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FacePanelV2 constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

}
