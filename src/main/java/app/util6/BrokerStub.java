/*
 * Abstract binder stub base for serving ConfigService locally, constructed with a null interface
 * descriptor.
 */
package app.util6;

import binder.BinderStub;

public abstract class BrokerStub extends BinderStub implements ConfigService {
    public static final int NO_FLAGS = 0;

    protected BrokerStub() {
        super(null);
    }
}
