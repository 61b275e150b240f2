/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * fourteenth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction14 extends Lambda implements Function0 {
    public static final NoOpAction14 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction14() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction14 noOpAction = new NoOpAction14();
        INSTANCE = noOpAction;
    }
}
