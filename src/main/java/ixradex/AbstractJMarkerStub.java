/*
 * Base for Binder-side JMarkerHandle stubs, built on RemoteStub with no descriptor.
 */
package ixradex;

public abstract class AbstractJMarkerStub extends RemoteStub implements JMarkerHandle {

    protected AbstractJMarkerStub() {
        super(null);
    }

    public static final int DEFAULT_ID = 0;

}
