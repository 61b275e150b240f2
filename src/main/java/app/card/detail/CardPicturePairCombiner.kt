/*
 * Unwraps the front and back bitmap options into a nullable pair, keeping front first and back
 * second.
 */
package app.card.detail

import android.graphics.Bitmap
import app.util.monad.Option

internal object CardPicturePairCombiner : b50.b_2<Option<Bitmap>, Option<Bitmap>, Pair<Bitmap?, Bitmap?>> {
    override fun apply(front: Option<Bitmap>, back: Option<Bitmap>): Pair<Bitmap?, Bitmap?> {
        return front.getOrNull() to back.getOrNull()
    }
}
