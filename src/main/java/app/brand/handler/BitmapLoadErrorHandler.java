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
    public final Option<Bitmap> apply(Throwable obj) {
        // The cast runs before the null checks, so a non-Throwable argument fails with
        // ClassCastException first.
        Throwable th = obj;
        String url = this.url;
        if (url == null) {
            throw new NullPointerException("Parameter specified as non-null is null: $url");
        } else if (th == null) {
            throw new NullPointerException("Parameter specified as non-null is null: error");
        } else {
            String message = "BrandManagerImpl: retrieving bitmap from " + url + " failed with: " + th.getMessage();
            // Network failures are logged as warnings without the stack trace; any other failure
            // is logged as an error with it.
            if (th instanceof java.net.SocketException || th instanceof java.net.SocketTimeoutException
                    || th instanceof javax.net.ssl.SSLException || th instanceof java.net.UnknownHostException) {
                Logger.warn(message);
            } else {
                Logger.error(th, message);
            }
            // Returning None turns a failed load into an empty value instead of an error.
            return (Option) Option.None.INSTANCE;
        }
    }
}
