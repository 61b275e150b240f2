/*
 * Builds an untinted ResDrawable; Java code calls it as ResDrawableFactory.resDrawable.
 */
@file:JvmName("ResDrawableFactory")

package app.ui.drawable

import androidx.annotation.DrawableRes

fun resDrawable(
    @DrawableRes drawableRes: Int
): DrawableSpec.ResDrawable = DrawableSpec.ResDrawable(drawableRes, null)
