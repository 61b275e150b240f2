package image.download

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import b50.n_2
import okhttp3.Response
import x40.s_2
import java.io.IOException

class BitmapResponseMapper(private val url: String) : n_2<Response, s_2<Bitmap>> {

	/**
	 * Closes the response after mapping. Every outcome is wrapped as a success or failure value
	 * rather than thrown.
	 */
	override fun apply(t: Response): s_2<Bitmap> = t.use { response: Response ->
		val responseCode = response.code
		if (!response.isSuccessful) {
			return@use s_2.f(IllegalStateException("Image download failed with $responseCode"))
		}

		val charBuffer = response.body?.bytes()
		if (charBuffer == null || charBuffer.isEmpty()) {
			return@use s_2.f(IllegalStateException("Image download failed as result is empty"))
		}

		try {
			// The non-null Bitmap type makes a null decode result throw, so it reaches the catch
			// with the response details.
			val bitmap: Bitmap = BitmapFactory.decodeByteArray(charBuffer, 0, charBuffer.size, BitmapFactory.Options())
			s_2.g(bitmap)
		} catch (e: Exception) {
			val responseDescription = "url: $url, code: $responseCode, content-type: " + response.headers["content-type"]
			s_2.f(IOException("Failed to parse as Bitmap ($responseDescription)", e))
		}
	}
}
