/*
 * Supplier whose get() always returns Boolean.TRUE.
 */
package app.region;

import app.functions.ThrowingSupplier;

public final class TrueSupplier implements ThrowingSupplier {
    @Override
    public final Object get() {
        return Boolean.TRUE;
    }
}
