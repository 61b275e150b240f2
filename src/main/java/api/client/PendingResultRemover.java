/*
 * Status listener that removes its pending result from the ResultStore once the result reports any
 * status, so the store's map keeps only results that have not yet reported one.
 */
package api.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements wb.f_2.a_2 {
    public final ResultStore store;
    public final BasePendingResult pendingResult;

    public PendingResultRemover(ResultStore store, com.google.android.gms.common.api.internal.a_2 pendingResult) {
        this.store = store;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void a(Status status) {
        this.store.resultsByPending.remove(this.pendingResult);
    }
}
