/*
 * Zero-argument callback that does nothing and returns Unit. One shared instance serves as the
 * twentyFifth gallery sample's action.
 */
package de.belnoza.pay.ui.dev;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction16 extends Lambda implements Function0 {
    public static final NoOpAction16 INSTANCE;

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    NoOpAction16() {
        super(0);
    }

    static {
        // Created once during class initialization, so every caller shares this object.
        final NoOpAction16 noOpAction = new NoOpAction16();
        INSTANCE = noOpAction;
    }
}
