package de.belnoza.services.image_loader

import android.content.Context
import unnamed.ars
import unnamed.ask
import unnamed.bwb
import unnamed.bwe
import java.io.InputStream

class OkHttpImageDownloader(context: Context, private val client: bwb) : ask(context) {

    /**
     * extra is ignored, and unlike ImageDownloaderImpl no User-Agent header is set here.
     */
    override fun getStreamFromNetwork(imageUri: String, extra: Any?): InputStream? {
        val request = bwe.a().a(imageUri).c()
        val response = client.a(request).a()
        val body = response.h()!!
        val stream = body.d()
        // The body length is narrowed from Long to Int for the wrapping stream.
        val contentLength = body.b().toInt()
        return ars(stream, contentLength)
    }

}
