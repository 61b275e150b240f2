/*
 * Encodes a bitmap resource as JPEG at quality 100 into an in-memory byte array, calls c() on the
 * source resource, and returns the bytes wrapped in a new w8.b_2 resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import m8.h_2;

import o8.v_2;

public final class BitmapToBytesTranscoder implements Transcoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapToBytesTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.compressFormat = compressFormat;
        this.quality = 100;
    }

    @Override // app.transcode.Transcoder
    public final v_2<byte[]> transcode(v_2<Bitmap> toTranscode, h_2 options) {
        Bitmap bitmap = toTranscode.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(this.compressFormat, this.quality, os);
        // Called only after compress has finished reading the bitmap, and before the bytes are
        // wrapped.
        toTranscode.c();
        return new w8.b_2(os.toByteArray());
    }
}
