/*
 * Pairs a drawable with an optional callback; a null action means none is attached.
 */
package app.payment.form

import app.ui.drawable.DrawableSpec

data class DrawableWithAction(
    val drawable: DrawableSpec,
    val action: (() -> Unit)?,
)
