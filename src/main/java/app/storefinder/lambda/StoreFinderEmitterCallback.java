/*
 * Passes each item received through a straight to the emitter given at construction, calling its c
 * method.
 */
package app.storefinder.lambda;

import Bk.t_2;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity;

public final class StoreFinderEmitterCallback implements o6.d_2 {
    /**
     * Typed as t_2 but only ever set from a Pk.b_2.a_2, so the cast in a holds.
     */
    public final t_2 emitter;

    public StoreFinderEmitterCallback(Pk.b_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void a(final o6.a_2 item) {
        int color = StoreFinderActivity.DEFAULT_COLOR;
        t_2 emitter_ = emitter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter_, "$emitter");
        ((Pk.b_2.a_2) emitter_).c(item);
    }
}
