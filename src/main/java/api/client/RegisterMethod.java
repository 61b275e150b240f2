/*
 * TaskMethod that keeps its builder, letting callers reach the builder's RemoteCall.
 */
package api.client;

import com.google.android.gms.common.Feature;

public final class RegisterMethod extends TaskMethod {

    public final TaskMethod.Builder builder;

    public RegisterMethod(TaskMethod.Builder builder, Feature[] features, boolean z, int i) {
        super(features, z, i);
        this.builder = builder;
    }
}
