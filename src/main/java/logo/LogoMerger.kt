/*
 * Picks the remote logo when one is present and otherwise falls back to the local logo.
 */
package logo

import Fk.b_2
import android.graphics.Bitmap
import common.monad.Option

object LogoMerger : b_2<Bitmap, Option<Bitmap>, Bitmap> {
    override fun apply(localLogo: Bitmap, remoteLogo: Option<Bitmap>): Bitmap =
        remoteLogo.orNull() ?: localLogo
}
