package dimension

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels at the screen's density, unrounded (10.5f.dp is 21.0 at density 2). */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
