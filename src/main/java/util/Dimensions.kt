package util

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels (not rounded; callers truncate or round). */
fun dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
