/*
 * Base for calls that complete a task: subclasses implement doExecute, and execute turns remote
 * errors into failure statuses and runtime errors into task exceptions. A dead binder fails the
 * task and is then rethrown.
 */
package api.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall extends InStorePinCopyHandler {
    public final dd.i_2 completionSource;

    public TaskApiCall(dd.i_2 completionSource) {
        // Every task call passes 4 to the superclass constructor.
        super(4);
        this.completionSource = completionSource;
    }

    @Override
    public final void reportFailure(Status status) {
        this.completionSource.c(new wb.b_2(status));
    }

    @Override
    public final void reportException(RuntimeException runtimeException) {
        this.completionSource.c(runtimeException);
    }

    @Override
    public final void execute(BackgroundPermissionLambda holder) throws DeadObjectException {
        try {
            doExecute(holder);
        } catch (DeadObjectException e) {
            reportFailure(ApiCall.statusFromException(e));
            throw e;
        } catch (RemoteException e2) {
            reportFailure(ApiCall.statusFromException(e2));
        } catch (RuntimeException e3) {
            this.completionSource.c(e3);
        }
    }

    public abstract void doExecute(BackgroundPermissionLambda holder) throws RemoteException;

}
