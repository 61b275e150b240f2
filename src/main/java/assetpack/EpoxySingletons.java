/*
 * Holds one process-wide t0_2 instance, created when this class is first initialized.
 */
package assetpack;

public final class EpoxySingletons {
    public static final com.airbnb.epoxy.t0_2 sharedModelCache = new com.airbnb.epoxy.t0_2();
}
