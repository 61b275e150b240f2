/*
 * Turns an optional cached bitmap into a bitmap, using a solid placeholder in the given color when
 * the option holds none.
 */
package app.brand.handler

import android.graphics.Bitmap
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

class ColorPlaceholder(
    private val provider: LogoProviderImpl,
    private val color: Int
) : Function<Option<Bitmap>, Bitmap> {
    override fun apply(cached: Option<Bitmap>): Bitmap {
        return cached.getOrNull() ?: provider.createPlaceHolderWithColor(color)
    }
}
