/*
 * Base for Binder-side MarkerHandle stubs, built on RemoteStub with no descriptor.
 */
package ixradex;

public abstract class AbstractMarkerStub extends RemoteStub implements MarkerHandle {

    protected AbstractMarkerStub() {
        super(null);
    }

    public static final int DEFAULT_ID = 0;

}
