/*
 * Tracks outstanding pending results and task completions, each mapped to a flag, so that failAll
 * can fail them in bulk.
 */
package api.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ResultStore {
    /**
     * Weak keys let collected results drop out; the synchronized wrapper guards each single
     * operation.
     */
    public final Map resultsByPending =
            DesugarCollections.synchronizedMap(new WeakHashMap<>());
    public final Map taskCompletions =
        DesugarCollections.synchronizedMap(new WeakHashMap<>());

    public final void failAll(boolean z, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        // Each map is snapshotted under its own lock, so iteration does not race with removers
        // that fire as results complete.
        synchronized (this.resultsByPending) {
            hashMap = new HashMap<>(this.resultsByPending);
        }
        synchronized (this.taskCompletions) {
            hashMap2 = new HashMap<>(this.taskCompletions);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // When z is true, every tracked entry is failed; otherwise only entries whose stored
            // flag is true are failed.
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (z || ((Boolean) entry2.getValue()).booleanValue()) {
                ((dd.i_2) entry2.getKey()).c(new wb.b_2(status));
            }
        }
    }
}
