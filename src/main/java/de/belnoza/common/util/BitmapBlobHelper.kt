/*
 * Converts bitmaps to byte arrays and back. Encoding writes PNG into an in-memory stream, and
 * decoding reads the whole array with BitmapFactory.
 */
package de.belnoza.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

/**
 * Provides conversions of [Bitmap]s to [ByteArray]s and back.
 */
object BitmapBlobHelper {

    @JvmStatic
    fun convertBLOB2Bitmap(blob: ByteArray): Bitmap {

        val options = BitmapFactory.Options()

        options.inPurgeable = true

        return BitmapFactory.decodeByteArray(blob, 0, blob.size, options)
    }

    @JvmStatic
    fun convertBitmap2BLOB(bitmap: Bitmap): ByteArray {

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 0 does not lose any detail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)

        return stream.toByteArray()
    }
}
