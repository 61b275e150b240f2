package app.sync.resources

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import sync.Serializer
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Serializers for images kept in app.sync.store.SyncedDataStore, such as the card pictures.
 */
object ImageSerializers {

    /**
     * Card pictures are photos, stored as JPEG.
     */
    @JvmField
    val bitmap: Serializer<Bitmap> = object : Serializer<Bitmap> {
        override fun serialize(obj: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            obj.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            return stream.toByteArray()
        }

        override fun contentType(): String = "image/jpeg"

        @Throws(IOException::class)
        override fun deserialize(data: ByteArray): Bitmap =
            BitmapFactory.decodeByteArray(data, 0, data.size)
                ?: throw IOException("picture is no decodable image")
    }
}
