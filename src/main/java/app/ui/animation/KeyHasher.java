/*
 * Maps a Throwable to an MFA state. When androidx.activity.result.i_2.p accepts it, the result is
 * Verified. Otherwise the result is an Error carrying the throwable's message, which may be null.
 */
package app.ui.animation;

import callbacks.UnaryCallback;
import functional.MapFunction;
import mfa.MfaState;

public final class KeyHasher implements MapFunction {
    public static int hashStep(UnaryCallback callback, int i, int i1) {
        return (callback.hashCode() + i) * i1;
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        if (androidx.activity.result.i_2.p(th)) {
            return MfaState.Verified.INSTANCE;
        }
        return new MfaState.Error(th.getMessage());
    }
}
