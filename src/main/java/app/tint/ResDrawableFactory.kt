/*
 * Creates untinted ResDrawable sources from a drawable resource id.
 */
package app.tint

import androidx.annotation.DrawableRes

object ResDrawableFactory {
    fun create(@DrawableRes drawableRes: Int) = DrawableSource.ResDrawable(drawableRes, null)
}
