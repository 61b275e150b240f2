/*
 * Base widget provider that exposes its runtime class name as tag. It also holds a helper that
 * turns a density value into a nonzero integer scale.
 */
package app.widget

import android.appwidget.AppWidgetProvider

open class WidgetProvider : AppWidgetProvider() {

    val tag: String = this::class.java.simpleName

    object WidgetScaleUtils {
        fun computeScale(scalingDensity: Int): Int {
            // Integer division: 144 gives 2, while any value from 0 to 71, such as 50, gives 0 and
            // is raised to 1.
            val scale = 1 * scalingDensity / 72
            return when {
                scale == 0 -> 1
                else -> scale
            }
        }
    }
}
