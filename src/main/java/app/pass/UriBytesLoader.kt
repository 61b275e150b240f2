/*
 * Reads the bytes behind a content Uri via the ContentResolver through a LimitedInputStream,
 * closing the stream even on failure.
 */
package app.pass

import android.content.Context
import android.net.Uri
import app.asset.LimitedInputStream
import app.asset.readBytes
import io.reactivex.functions.Function

class UriBytesLoader(private val context: Context) : Function<Uri, ByteArray> {
    override fun apply(uri: Uri): ByteArray {
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw NullPointerException("Input stream can't be null")
        return inputStream.use { LimitedInputStream(it).readBytes() }
    }
}
