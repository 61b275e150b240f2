/*
 * Downloads an image over HTTP with the app's user agent and turns the response bytes into a
 * Bitmap. The request is built, handed to the client from httpClient, and its response is checked
 * in order: status first, then body, then conversion. Either failure case is passed on as an
 * IllegalStateException through bbc.b instead of being thrown.
 */
package de.belnoza.services.image_loader

import android.content.Context
import android.graphics.Bitmap
import de.belnoza.common.util.BitmapBlobHelper
import de.belnoza.util.CommunicationHelper
import de.belnoza.util.executeAsSingle
import unnamed.avs
import unnamed.bbc
import unnamed.bwb
import unnamed.bwe

class ImageDownloaderImpl(private val httpClient: avs<bwb>, private val context: Context) : ImageDownloader {

    private val httpUserAgent: String

    init {
        // Computed once per instance and reused for every request.
        httpUserAgent = CommunicationHelper.getUserAgent(context)
    }

    override fun downloadImage(url: String): bbc<Bitmap> {
        val req = bwe.a()
                .b("User-Agent", httpUserAgent)
                .a(url)
                .a()
                .c()

        val httpCall = httpClient.get().a(req)

        return httpCall.executeAsSingle().a { response ->
            when {
                // Any non-success status ends here with the code in the message, and the body is
                // never read.
                !response.d() -> bbc.b(IllegalStateException("Image download failed with " + response.c()))
                else -> {
                    val imageBlob = response.h()?.e()
                    // A missing body and a zero-length body both count as failure, so the
                    // converter never gets an empty array.
                    if (imageBlob == null || imageBlob.isEmpty()) {
                        bbc.b(IllegalStateException("Image download failed as result is empty"))
                    } else {
                        bbc.b(BitmapBlobHelper.convertBLOB2Bitmap(imageBlob))
                    }
                }
            }
        }
    }
}
