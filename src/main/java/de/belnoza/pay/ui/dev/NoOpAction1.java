/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * first gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction1 extends Lambda implements Function0 {
    public static final NoOpAction1 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction1() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction1 noOpAction = new NoOpAction1();
        INSTANCE = noOpAction;
    }
}
