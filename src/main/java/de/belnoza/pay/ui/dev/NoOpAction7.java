/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * nineteenth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction7 extends Lambda implements Function0 {
    public static final NoOpAction7 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction7() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction7 noOpAction = new NoOpAction7();
        INSTANCE = noOpAction;
    }
}
