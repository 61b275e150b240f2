/*
 * Builds a lambda that creates a Paint in the given color.
 */
package app.cards.list

import android.graphics.Paint

fun PaintProvider(color: Int) = {
        Paint().apply {
            this.color = color
        }
    }
