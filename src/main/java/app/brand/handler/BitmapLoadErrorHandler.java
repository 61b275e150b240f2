/*
 * Turns a failed bitmap download for one URL into an empty Option, so the stream carries on with
 * no bitmap instead of ending in an error. The failure is logged before the empty value is
 * returned.
 */
package app.brand.handler;

import app.util.monad.Option;

import logging.Logger;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.functions.Function;

public final class BitmapLoadErrorHandler implements Function<Throwable, Option<Bitmap>> {
    public final String url;

    public BitmapLoadErrorHandler(String url) {
        this.url = url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Option<Bitmap> apply(Throwable error) {
        String url = this.url;
        if (url == null) {
            throw new NullPointerException("Parameter specified as non-null is null: $url");
        } else if (error == null) {
            throw new NullPointerException("Parameter specified as non-null is null: error");
        } else {
            String message = "BrandManagerImpl: retrieving bitmap from " + url + " failed with: " + error.getMessage();
            // Network-level failures (socket errors, timeouts, TLS errors, unresolved hosts) are
            // logged only as warnings with the message. Any other error is logged as an error with
            // the throwable attached, so its stack trace is kept.
            if (error instanceof java.net.SocketException || error instanceof java.net.SocketTimeoutException
                    || error instanceof javax.net.ssl.SSLException || error instanceof java.net.UnknownHostException) {
                Logger.warn(message);
            } else {
                Logger.error(error, message);
            }
            return (Option) Option.None.INSTANCE;
        }
    }
}
