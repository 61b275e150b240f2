/*
 * Turns an image-fetch failure into Option.None, so the chain receives an empty value instead of
 * the error. Network and timeout failures are logged as warnings and anything else as an error
 * with its throwable.
 */
package app.push2;

import java.util.concurrent.TimeoutException;

import de.belnoza.util.logging.ThrowableUtilKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import app.logging.Logger2;
import common.monad.Option;

public final class PushImageErrorMapper implements Function {
    @Override
    public final Object apply(Object throwable) {
        Throwable error = (Throwable) throwable;

        Intrinsics.checkNotNullParameter(error, "error");
        // The network test runs first, so an error that is both a network error and a
        // TimeoutException gets the network message.
        if (ThrowableUtilKt.isNetworkError(error)) {
            Logger2.warn("PushMessageHandlerLegacy: fetch image failed because of network");
        } else {
            if (error instanceof TimeoutException) {
                Logger2.warn("PushMessageHandlerLegacy: fetch image failed because of timeout");
            } else {
                Logger2.error(error, "PushMessageHandlerLegacy: fetch image failed");
            }
        }
        return Option.None.INSTANCE;
    }
}
