/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance is the first
 * action of the two-action gallery sample.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction12 extends Lambda implements Function0 {
    public static final NoOpAction12 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction12() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction12 noOpAction = new NoOpAction12();
        INSTANCE = noOpAction;
    }
}
