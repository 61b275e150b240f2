/*
 * Turns color resource ids into color ints through ContextCompat, so the context's theme applies.
 */
package color

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorResolver {
    /**
     * The color of resource [colorRes] for the context's theme.
     */
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Gives exactly getColor's result; it only forwards there.
     */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = getColor(context, colorRes)
}
