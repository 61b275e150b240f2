/*
 * Turns an OkHttp response into a Single holding the decoded bitmap, and closes the response
 * through use on every branch. A non-success code becomes an IllegalStateException error, and so
 * does a null or empty body. An exception thrown while decoding becomes an IOException carrying
 * the url, the code and the content-type header.
 */
package image.download

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.Response
import java.io.IOException

class BitmapResponseMapper(private val url: String) : Function<Response, Single<Bitmap>> {

	override fun apply(t: Response): Single<Bitmap> = t.use { response: Response ->
		val responseCode = response.code
		if (!response.isSuccessful) {
			return@use Single.error(IllegalStateException("Image download failed with $responseCode"))
		}

		val charBuffer = response.body?.bytes()
		if (charBuffer == null || charBuffer.isEmpty()) {
			return@use Single.error(IllegalStateException("Image download failed as result is empty"))
		}

		try {
			val bitmap: Bitmap = BitmapFactory.decodeByteArray(charBuffer, 0, charBuffer.size, BitmapFactory.Options())
			Single.just(bitmap)
		} catch (e: Exception) {
			val responseDescription = "url: $url, code: $responseCode, content-type: " + response.headers["content-type"]
			Single.error(IOException("Failed to parse as Bitmap ($responseDescription)", e))
		}
	}
}
