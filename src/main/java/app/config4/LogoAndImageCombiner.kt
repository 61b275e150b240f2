/*
 * Combines two optional bitmaps into a Pair of nullable bitmaps, with the logo first and the
 * content image second, so a missing image becomes null.
 */
package app.config4

import android.graphics.Bitmap
import app.util.monad.Option
import b50.b_2

object LogoAndImageCombiner : b_2<Option<Bitmap>, Option<Bitmap>, Pair<Bitmap?, Bitmap?>> {
  override fun apply(
    logo: Option<Bitmap>,
    contentImage: Option<Bitmap>,
  ): Pair<Bitmap?, Bitmap?> {
    val logoBitmap = logo.getOrNull()
    val contentBitmap = contentImage.getOrNull()
    return Pair(logoBitmap, contentBitmap)
  }
}
