/*
 * Logs a token retrieval Throwable and turns it into Option.None, so the caller gets an empty
 * value instead of an exception for any non-null error.
 */
package fcm;

import b50.n_2;

import o60.l_2;

import logging.Logger;

import app.util.monad.Option;

public final class TokenErrorHandler implements n_2 {
    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        if (error != null) {
            Logger.log(androidx.datastore.preferences.protobuf.e_2.c("FcmService: token retrieval failed with ", error));
            return Option.None.INSTANCE;
        }
        l_2.q("error");
        throw null;
    }
}
