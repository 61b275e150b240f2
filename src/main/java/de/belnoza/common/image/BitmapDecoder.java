package de.belnoza.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decode image byte arrays as Bitmaps
 */
public class BitmapDecoder {

    /**
     * Decode bytes as Bitmap
     *
     * @param bytes     the image data
     * @return the decoded Bitmap, or null if there is no data or it cannot be decoded
     */
    public static Bitmap decodeBytes(final byte[] bytes) {
        final Bitmap result;
        if (bytes == null) {
            result = null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inPurgeable takes effect only on platforms before Lollipop. Later ones ignore it.
            options.inPurgeable = true;
            // Yields null when the bytes cannot be decoded, including an empty array.
            result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return result;
    }

}
