package util

import android.content.res.Resources
import kotlin.math.roundToInt

object DisplayUtils {
    /**
     * Converts density-independent pixels to whole pixels of the device screen.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}
