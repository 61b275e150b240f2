/*
 * Plugs OkHttp into Universal Image Loader by overriding only the network fetch. The URI becomes a
 * plain GET, run synchronously on the calling thread, and the body stream is wrapped with its
 * declared length so the loader knows its size.
 */
package de.belnoza.services.image_loader

import android.content.Context
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStream

class OkHttpImageDownloader(context: Context, private val client: OkHttpClient) : BaseImageDownloader(context) {

    override fun getStreamFromNetwork(imageUri: String, extra: Any?): InputStream? {
        val request = Request.Builder().url(imageUri).build()
        val response = client.newCall(request).execute()
        // As in BaseImageDownloader, an unsuccessful answer fails the load instead of its body
        // being cached as the image.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Image download failed with " + response.code)
        }
        val body = response.body!!
        // The response is not closed on success, because the returned stream is read later by the
        // caller.
        val stream = body.byteStream()
        // contentLength() is -1 when the server sends no length, and toInt() truncates values
        // above Int.MAX_VALUE. Either result is passed on as is.
        val contentLength = body.contentLength().toInt()
        return ContentLengthInputStream(stream, contentLength)
    }

}
