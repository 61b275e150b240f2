/*
 * Describes a remote method: the features it needs, whether missing features auto-resolve, and a
 * request code. Builder collects these values and produces a RegisterMethod.
 */
package api.client;

import com.google.android.gms.common.Feature;

public abstract class TaskMethod<A, ResultT> {
    public final Feature[] features;
    public final boolean autoResolve;
    public final int requestCode;

    public static final class Builder<A, ResultT> {

        public RemoteCall execute;
        public Feature[] features;
        public boolean autoResolve;
        public int requestCode;

        public final RegisterMethod build() {

            // Building without a RemoteCall fails this precondition check.
            zb.h_2.b(this.execute != null, "execute parameter required");
            return new RegisterMethod(this, this.features, this.autoResolve, this.requestCode);
        }
    }

    public TaskMethod(Feature[] featureArr, boolean z, int i) {
        this.features = featureArr;
        // Auto-resolve requires a feature array; for example, null features with z true leave
        // autoResolve false.
        this.autoResolve = featureArr != null && z;
        this.requestCode = i;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
