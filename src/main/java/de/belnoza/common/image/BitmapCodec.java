/*
 * Converts between Bitmap and byte arrays: it decodes received image bytes and encodes a bitmap as
 * PNG.
 */
package de.belnoza.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapCodec {

    public static Bitmap decodeBitmap(byte[] data) {
        // A null input gives null, the same result as undecodable bytes.
        if (data == null) {
            return null;
        }
        final BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPurgeable = true;
        return BitmapFactory.decodeByteArray(data, 0, data.length, bfo);
    }


    public static byte[] encodePng(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality argument 0 for this format.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
}
