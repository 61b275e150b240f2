/*
 * Decodes the byte array held by a D_2 into a bitmap wrapped in Option, yielding NONE when res.c()
 * is false or when res.h or its bytes are null.
 */
package logo

import Fk.n_2
import Zl.D_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import common.monad.Option
import java.io.IOException

object LogoDecoder : n_2<D_2, Option<Bitmap>> {
    @Throws(IOException::class)
    override fun apply(res: D_2): Option<Bitmap> {
        // res is closed before this early return.
        if (!res.c()) {
            res.close()
            return Option.None.NONE
        }

        val bytes = res.h?.a() ?: return Option.None.NONE

        val options = BitmapFactory.Options()
        val logoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return Option.Some(logoBitmap)
    }
}
