/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * eleventh gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction11 extends Lambda implements Function0 {
    public static final NoOpAction11 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction11() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction11 noOpAction = new NoOpAction11();
        INSTANCE = noOpAction;
    }
}
