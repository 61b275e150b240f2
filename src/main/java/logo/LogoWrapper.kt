/*
 * Wraps a bitmap as a present Option for Option-typed results.
 */
package logo

import Fk.n_2
import android.graphics.Bitmap
import common.monad.Option

object LogoWrapper : n_2<Bitmap, Option<Bitmap>> {
    override fun apply(it: Bitmap): Option<Bitmap> {
        return Option.Some(it)
    }
}
