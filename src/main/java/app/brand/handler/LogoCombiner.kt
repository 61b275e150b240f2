/*
 * Picks the remote logo when present and otherwise keeps the local one; it joins the two
 * combineLatest sources.
 */
package app.brand.handler

import android.graphics.Bitmap
import app.util.monad.Option
import io.reactivex.rxjava3.functions.BiFunction

object LogoCombiner : BiFunction<Bitmap, Option<Bitmap>, Bitmap> {
    override fun apply(localLogo: Bitmap, remoteLogo: Option<Bitmap>): Bitmap {
        return remoteLogo.getOrNull() ?: localLogo
    }
}
