/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * twentyFirst gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction3 extends Lambda implements Function0 {
    public static final NoOpAction3 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction3() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction3 noOpAction = new NoOpAction3();
        INSTANCE = noOpAction;
    }
}
