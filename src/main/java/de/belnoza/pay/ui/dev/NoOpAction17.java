/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * seventeenth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction17 extends Lambda implements Function0 {
    public static final NoOpAction17 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction17() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction17 noOpAction = new NoOpAction17();
        INSTANCE = noOpAction;
    }
}
