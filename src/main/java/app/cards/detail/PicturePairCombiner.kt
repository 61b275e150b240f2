package app.cards.detail

import android.graphics.Bitmap
import common.monad.Option
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Pairs the front and back card pictures; a missing side becomes null.
 */
object PicturePairCombiner : BiFunction<Option<Bitmap>, Option<Bitmap>, Pair<Bitmap?, Bitmap?>> {
    override fun apply(front: Option<Bitmap>, back: Option<Bitmap>): Pair<Bitmap?, Bitmap?> =
        Pair(front.value, back.value)
}
