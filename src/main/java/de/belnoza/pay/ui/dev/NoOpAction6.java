/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * sixth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction6 extends Lambda implements Function0 {
    public static final NoOpAction6 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction6() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction6 noOpAction = new NoOpAction6();
        INSTANCE = noOpAction;
    }
}
