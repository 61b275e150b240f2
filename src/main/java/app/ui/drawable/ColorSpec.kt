/*
 * Describes a color that is turned into an int only once a Context exists: a color resource is
 * resolved through ContextCompat against that context, while an int color is returned unchanged.
 */
package app.ui.drawable

import android.content.Context

import androidx.annotation.ColorRes

sealed class ColorSpec {
    abstract fun resolve(context: Context): Int

    data class ResColor(
        @ColorRes val colorRes: Int,
    ) : ColorSpec() {
        override fun resolve(context: Context): Int = androidx.core.content.ContextCompat.getColor(context, colorRes)
    }

    data class IntColor(
        val colorInt: Int,
    ) : ColorSpec() {
        override fun resolve(context: Context): Int = colorInt
    }
}
