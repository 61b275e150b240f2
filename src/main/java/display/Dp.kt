package display

import android.content.res.Resources
import android.util.TypedValue

/**
 * This value taken as density-independent pixels, converted to pixels with the system display
 * metrics (fractions are dropped).
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
