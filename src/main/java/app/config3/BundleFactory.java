/*
 * Creates a new MutableInteractionSourceImpl, stores it into the given holder and returns that
 * same instance.
 */
package app.config3;

import app.interaction.MutableInteractionSourceImpl;

import app.units.ValueHolder;

public final class BundleFactory {
    public static MutableInteractionSourceImpl createBundle(ValueHolder builder) {
        MutableInteractionSourceImpl bundle = new MutableInteractionSourceImpl();
        builder.setValue(bundle);
        return bundle;
    }
}
