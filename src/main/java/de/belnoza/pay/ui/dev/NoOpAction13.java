/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance is the second
 * action of the two-action gallery sample.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction13 extends Lambda implements Function0 {
    public static final NoOpAction13 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction13() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction13 noOpAction = new NoOpAction13();
        INSTANCE = noOpAction;
    }
}
