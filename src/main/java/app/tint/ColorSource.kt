/*
 * Describes a color that becomes an ARGB int only once a Context is given. IntColor returns its
 * stored value, while ResColor looks up a color resource through ContextCompat.
 */
package app.tint

import android.content.Context
import androidx.annotation.ColorRes

abstract class ColorSource {
    abstract fun resolve(context: Context): Int

    data class IntColor(val colorInt: Int) : ColorSource() {
        override fun resolve(context: Context) = colorInt
    }

    data class ResColor(@ColorRes val colorRes: Int) : ColorSource() {
        override fun resolve(context: Context) = androidx.core.content.ContextCompat.getColor(context, colorRes)
    }
}
