/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * eighth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction8 extends Lambda implements Function0 {
    public static final NoOpAction8 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction8() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction8 noOpAction = new NoOpAction8();
        INSTANCE = noOpAction;
    }
}
