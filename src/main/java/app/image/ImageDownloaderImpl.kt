/*
 * Fetches images over the shared HTTP client, either as an Rx stream through loadImage or through
 * the suspending downloadImage. Both build the same request, carrying the app's User-Agent and the
 * url. loadImage hands the call to CallSingleSource and maps it with ResponseBitmapMapper.
 * downloadImage awaits the call itself, decodes the body with BitmapFactory and turns any failure
 * into null plus a log entry.
 */
package app.image

import Pk.b_2
import Pk.h_2
import Zl.x_2
import Zl.z_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.CheckResult
import app.config.AppConstants
import app.http.ResponseBitmapMapper
import app.http.await
import logging.Logger
import app.rx.CallSingleSource
import app.util.BitmapUtils
import dm.e_2
import g9.a_2
import java.io.IOException

class ImageDownloaderImpl(
    private val httpClient: a_2<x_2>
) : ImageDownloader {

    // loads the image through the http client
    @CheckResult
    override fun loadImage(url: String): h_2<*, Bitmap> {
        val request = z_2.a_2()
                .a("User-Agent", AppConstants.USER_AGENT)
                .i(url)
                .d()
                .b()
        // Errors are not caught here; turning the response into a Bitmap is left to
        // ResponseBitmapMapper.
        return h_2(b_2(CallSingleSource(e_2(httpClient.get(), request))), ResponseBitmapMapper(url))
    }


    // download the image into a bitmap
    // returns null when an error occurs
    override suspend fun downloadImage(url: String): Bitmap? {
        val request = z_2.a_2()
                .a("User-Agent", AppConstants.USER_AGENT)
                .i(url)
                .d()
                .b()
        try {
            // use closes the response when the block returns or throws, so the response is
            // released on every path.
            return e_2(httpClient.get(), request).await().use { response ->
                when {
                    response.c() -> {
                        // A missing body yields null, and decodeByteArray also returns null for
                        // bytes it cannot decode.
                        response.h?.a()?.let {
                            BitmapFactory.decodeByteArray(it, 0, it.size, BitmapFactory.Options())
                        }
                    }
                    else -> {
                        Logger.warn("ImageDownloader: failed to download $url with the response code: ${response.e}")
                        null
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught, including one thrown by await; any other exception
            // reaches the caller.
            when {
                BitmapUtils.isNetworkError(e) -> Logger.warn("ImageDownloader: failed to download image $url because of failed network: $e")
                else -> Logger.error(e, "ImageDownloader: failed to download image $url")
            }
            return null
        }
    }

}
