/*
 * Pairs a drawable source with a callback that may be null.
 */
package app.funding2

import app.tint.DrawableSource

data class DrawableWithAction(val drawable: DrawableSource, val action: (() -> Unit)?)
