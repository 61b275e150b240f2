/*
 * Fetches the raw bytes of a Wearable data-layer asset by blocking, so callers must be off the
 * main thread. Each call builds its own GoogleApiClient, connects with a two-second timeout, gets
 * an input stream for the asset, disconnects, and then copies the stream into a byte array. It
 * returns null when the connection fails, when the asset is unknown, or when reading throws.
 */
package de.belnoza.belnoza.wear.util;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class AssetLoader {

    public static byte[] loadBytes(Asset asset, Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                        .build();

        // A failed or timed-out connect returns null after disconnecting, without trying the
        // asset.
        if (!googleApiClient.blockingConnect(2000, TimeUnit.MILLISECONDS).isSuccess()) {
            googleApiClient.disconnect();
            return null;
        }

        byte[] bytes = null;
        // await() blocks until the data layer answers; the client is disconnected as soon as the
        // stream is in hand, before reading.
        InputStream in = Wearable.DataApi.getFdForAsset(googleApiClient, asset).await().getInputStream();
        googleApiClient.disconnect();

        if (in == null) {
            WearLog.warn("Requested an unknown Asset.");
            return null;
        }
        ByteArrayOutputStream buffer;
        try {
            buffer = new ByteArrayOutputStream();
            int nRead;
            // The stream is copied in 16 KB chunks until read returns -1 at end of stream.
            byte[] data = new byte[16384];

            while ((nRead = in.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
            bytes = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether the copy succeeded or failed.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
