/*
 * Turns an OkHttp response into an optional bitmap. A failed status or a missing body yields an
 * empty-wrapped null; otherwise the whole body is read into memory and decoded.
 */
package app.brand.handler

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import okhttp3.Response

object BitmapDecoder : Function<Response, Option<Bitmap>> {
    override fun apply(res: Response): Option<Bitmap> {
        if (!res.isSuccessful) {
            // The body is never read on this path, so closing the response here releases it.
            res.close()
            return Option.of(null)
        }

        val body = res.body
        return if (body == null) {
            Option.of(null)
        } else {
            val bytes = body.bytes()
            val bitmapOptions = BitmapFactory.Options()
            val decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bitmapOptions)
            Option.Some(decodedBitmap)
        }
    }
}
