/*
 * Wraps a combined bitmap in Some so it matches the Option type of getLogo's stream.
 */
package app.brand.handler

import android.graphics.Bitmap
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

object LogoWrapper : Function<Bitmap, Option<Bitmap>> {
    override fun apply(bitmap: Bitmap): Option<Bitmap> {
        return Option.Some(bitmap)
    }
}
