/*
 * Maps a Throwable from an Rx stream to a fallback value chosen by kind: 0 logs a store info
 * failure and yields None, 2 yields MfaOtpState.Error with the message, and every other kind logs
 * a card share failure and yields CardShareResult.UnknownErrorResult. Kinds 0 and default log
 * network errors at a lower level than other errors. Two static helpers, buildTag and shiftCode,
 * stand beside the mapper and do not use kind.
 */
package store.info;


import app.cardshare.CardShareResult;

import app.logging.Logger2;

import mfa.model.MfaOtpState;

import common.monad.Option;

import de.belnoza.util.logging.ThrowableUtilKt;

public final class StoreInfoErrorMapper implements io.reactivex.rxjava3.functions.Function, io.reactivex.functions.Function {
    public final int kind;

    public StoreInfoErrorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        int kind = this.kind;
        Throwable throwable = (Throwable) o;

        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "error");

                if (ThrowableUtilKt.isNetworkError(throwable)) {
                    Logger2.info("StoreInfoService: retrieving store info failed (network)");
                } else {
                    Logger2.error(throwable, "StoreInfoService: retrieving store info failed");
                }
                return Option.None.INSTANCE;
            }
            // Kind 2 logs nothing; getMessage() may be null and is passed on as it comes.
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "error");

                // Errors, network errors included, become OtpError carrying the
                // throwable's message.
                return new MfaOtpState.Error(throwable.getMessage());
            }
            // Kind 1 and any value other than 0 and 2 land here.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "error");

                boolean networkError = ThrowableUtilKt.isNetworkError(throwable);
                if (networkError) {
                    Logger2.warn("CardShareService: receiving card failed because of netowrk");
                } else if (!networkError) {
                    Logger2.error(throwable, "CardShareService: receiving card failed");
                }
                return CardShareResult.UnknownErrorResult.INSTANCE;
            }
        }
    }

    /**
     * Null-checks the throwable under the given parameter name, then appends the reason to the
     * class's simple name, e.g. a class Foo with reason ": failed" gives "Foo: failed".
     */
    public static String buildTag(Throwable throwable, String varName, Class clazz, String appendedReason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, varName);
        return clazz.getSimpleName().concat(appendedReason);
    }

    /**
     * Maps 0 through 6 to the next integer, 1 through 7; 7, negatives and every other value map to
     * 0.
     */
    public static int shiftCode(int kind) {
        switch (kind) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }
}
