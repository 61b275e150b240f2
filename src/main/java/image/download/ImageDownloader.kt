package image.download

import android.graphics.Bitmap
import l50.h_2
import okhttp3.Response

interface ImageDownloader {

	/**
	 * Returns null instead of throwing when the download or decoding fails.
	 */
	suspend fun downloadImage(url: String): Bitmap?

	/**
	 * Download an image from the given url and decode it into a [Bitmap].
	 *
	 * @param url The URL to download
	 * @return [h_2] that emits the decoded bitmap, or an error if the download or decoding failed
	 */
	fun loadImage(url: String): h_2<Response, Bitmap>

}
