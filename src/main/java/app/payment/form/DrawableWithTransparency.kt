/*
 * Pairs an icon with a transparency level defaulting to 255; @JvmOverloads adds an icon-only
 * constructor for Java.
 */
package app.payment.form

import app.ui.drawable.DrawableSpec

data class DrawableWithTransparency @JvmOverloads constructor(
    val icon: DrawableSpec,
    val transparency: Int = 255,
)
