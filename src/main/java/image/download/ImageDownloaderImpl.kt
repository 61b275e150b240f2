/*
 * Downloads images with the app user agent through a lazily obtained OkHttpClient, in two styles.
 * downloadImage suspends, logs any failure and returns null for it. loadImage returns a Single
 * that decodes through BitmapResponseMapper and reports failures as errors.
 */
package image.download

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.asset.awaitCall
import app.config2.AppConfig
import logging.Logger
import dagger.Lazy
import app.image.ImageDownloader
import de.belnoza.util.logging.isNetworkError
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ImageDownloaderImpl(
	private val httpClient: Lazy<OkHttpClient>
) : ImageDownloader {

	override suspend fun downloadImage(url: String): Bitmap? {
		val request = Request.Builder()
			.header("User-Agent", AppConfig.userAgent)
			.url(url)
			.get()
			.build()

		return try {
			// Dagger's Lazy creates the client on the first get() and returns that same instance
			// afterwards.
			val call = httpClient.get().newCall(request)
			val response = call.awaitCall()
			response.use { response ->
				if (!response.isSuccessful) {
					Logger.warn("ImageDownloader: failed to download $url with the response code: ${response.code}")
					return null
				}

				val body = response.body ?: return null
				val bytes = body.bytes()
				// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that
				// null reaches the caller as the result.
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options())
			}
		} catch (e: IOException) {
			// Network failures are logged as warnings. Every other IOException is logged as
			// an error.
			if (e.isNetworkError()) {
				Logger.warn("ImageDownloader: failed to download image $url because of failed network: $e")
			} else {
				Logger.error(e, "ImageDownloader: failed to download image $url")
			}
			return null
		}
	}

	/**
	 * The Call is created as soon as this runs, but rxSingle starts awaitCall only when the Single
	 * is subscribed.
	 */
	override fun loadImage(url: String): Single<Bitmap> {
		val request = Request.Builder()
			.header("User-Agent", AppConfig.userAgent)
			.url(url)
			.get()
			.build()

		val call = httpClient.get().newCall(request)
		val source = rxSingle { call.awaitCall() }
		return source.flatMap(BitmapResponseMapper(url))
	}

}
