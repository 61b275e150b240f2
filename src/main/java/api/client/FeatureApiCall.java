/*
 * Runs a registered remote call and routes its outcome to a task completion source. execute
 * invokes the builder's RemoteCall with the connected client and the completion source. Remote
 * errors become failure statuses and runtime errors fail the task directly, while a
 * DeadObjectException propagates to the caller. track records the completion source in a
 * ResultStore and drops it once the task finishes.
 */
package api.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureApiCall extends InStorePinCopyHandler {

    public final dd.i_2 completion;
    public final TaskMethod method;
    public final BackPressedReference featureResolver;

    public FeatureApiCall(int i, RegisterMethod registerMethod, dd.i_2 completion, BackPressedReference featureResolver) {
        super(i);
        this.completion = completion;
        this.method = registerMethod;
        this.featureResolver = featureResolver;
        // Mode 2 cannot be combined with auto-resolving features; the check runs after the fields
        // are assigned but still rejects construction.
        if (i == 2 && registerMethod.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void reportFailure(Status status) {
        dd.i_2 task = this.completion;
        wb.b_2 apiException;
        // A status with a non-null c is wrapped as wb.h_2; any other status is wrapped as wb.b_2.
        if (status.c != null) {
            apiException = new wb.h_2(status);
        } else {
            apiException = new wb.b_2(status);
        }
        task.c(apiException);
    }

    @Override
    public final void reportException(RuntimeException e) {
        this.completion.c(e);
    }

    @Override
    public final void execute(BackgroundPermissionLambda holder) throws DeadObjectException {
        dd.i_2 task = this.completion;
        try {
            ((RegisterMethod) this.method).builder.execute.accept(holder.client, task);
        } catch (DeadObjectException e) {
            // The exception is rethrown without failing the task, so the caller decides how to
            // handle the dead binder.
            throw e;
        } catch (RemoteException e2) {
            reportFailure(ApiCall.statusFromException(e2));
        } catch (RuntimeException e3) {
            task.c(e3);
        }
    }

    @Override
    public final void track(ResultStore store, boolean z) {
        Map map = store.taskCompletions;
        Boolean value = z;
        dd.i_2 task = this.completion;
        map.put(task, value);
        // The remover deletes the map entry when the task completes, so finished tasks do not
        // linger in the store.
        task.a.b(new TaskRemover(store, task));
    }

    @Override
    public final boolean shouldAutoResolveFeatures(BackgroundPermissionLambda holder) {
        return this.method.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(BackgroundPermissionLambda holder) {
        return this.method.features;
    }
}
