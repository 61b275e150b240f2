package app.brand.handler;

import androidx.activity.result.GeneralUtilsKt;

import app.util.monad.Option;

import checks.NullChecks;

import logging.Logger;

import reactive.Function2;

import strings.Concat4;

public final class BitmapLoadErrorHandler implements Function2 {
    public final String url;

    public BitmapLoadErrorHandler(String url) {
        this.url = url;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast runs before the null checks, so a non-Throwable argument fails with
        // ClassCastException first.
        Throwable th = (Throwable) obj;
        String url = this.url;
        if (url == null) {
            NullChecks.throwParameterIsNull("$url");
            throw null;
        } else if (th == null) {
            NullChecks.throwParameterIsNull("error");
            throw null;
        } else {
            String message = Concat4.join("BrandManagerImpl: retrieving bitmap from ", url, " failed with: ", th.getMessage());
            // Network failures are logged as warnings without the stack trace; any other failure
            // is logged as an error with it.
            if (GeneralUtilsKt.isNetworkException(th)) {
                Logger.warn(message);
            } else {
                Logger.error(th, message);
            }
            // Returning None turns a failed load into an empty value instead of an error.
            return Option.None.instance;
        }
    }
}
