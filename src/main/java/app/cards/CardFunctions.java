/*
 * Collects three independent callbacks in one class. a(boolean) starts a repeating task under a
 * class lock, the one-argument apply turns a Throwable into an ErrorState, and the two-argument
 * apply passes two non-null card-type lists to el.t_2.X.
 */
package app.cards;

import E4.P_2;
import E4.w_2;

import bitmap.BitmapUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import state.ErrorState;

public final class CardFunctions implements Fk.b_2, Fk.n_2, T4.m_2.a_2 {
    public CardFunctions() {
    }

    public CardFunctions(int i) {
        this();
    }

    public static d0.a_2.a_3 createCardRange(d0.a_2 source, int start, int end) {
        return new d0.a_2.a_3<>(source, start, end);
    }

    @Override
    public void a(boolean z) {
        // A false argument does nothing; a true one takes the W4.d_2 class lock, so the flag check
        // and the scheduling run for one caller at a time.
        if (z) {
            AtomicBoolean enabled = W4.d_2.a;
            Class<W4.d_2> managerClass = W4.d_2.class;
            synchronized (managerClass) {
                if (Y4.a_2.b(managerClass)) {
                    return;
                }
                try {
                    // Start only once.
                    if (W4.d_2.a.getAndSet(true)) {
                        return;
                    }
                    w_2 sdk = w_2.a;
                    if (P_2.c()) {
                        W4.d_2.a();
                    }
                    int interval = W4.a_2.a;
                    if (Y4.a_2.b(W4.a_2.class)) {
                        return;
                    }
                } catch (Throwable e) {
                    // Any failure before scheduling is reported through Y4.a_2.a against the
                    // manager class and ends the call without scheduling.
                    Y4.a_2.a(e, managerClass);
                    return;
                }
                try {
                    // Runs W4.a_2.d at once, then again 500 ms after each run finishes.
                    W4.a_2.b.scheduleWithFixedDelay(W4.a_2.d, 0L, 500, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    // If reporting the scheduling failure against W4.a_2 itself throws, that error
                    // is reported against the manager class instead.
                    try {
                        Y4.a_2.a(e, W4.a_2.class);
                    } catch (Throwable e1) {
                        Y4.a_2.a(e1, managerClass);
                    }
                }
            }
        }
    }

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // Known errors map to the shared Known singleton, while any other error keeps only its
        // message, which may be null.
        return BitmapUtils.isKnownError(error) ? ErrorState.Known.INSTANCE : new ErrorState.Unknown(error.getMessage());
    }

    @Override
    public Object apply(Object o10, Object o11) {
        List directCardTypes = (List) o10;
        List referencedCardTypes = (List) o11;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directCardTypes, "directCardTypes");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(referencedCardTypes, "referencedCardTypes");
        return el.t_2.X((Collection) directCardTypes, (Iterable) referencedCardTypes);
    }
}
