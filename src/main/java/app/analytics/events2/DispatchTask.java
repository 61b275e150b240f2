/*
 * Runnable whose int type picks one of two jobs on an untyped target and payload. Type 0 resets
 * analytics data through an AppService's MeasurementService. Any other type applies a
 * TaskCompleter's continuation to a Task and routes the outcome back to that same completer. The
 * casts in run fix which target and payload each type needs.
 */
package app.analytics.events2;

import android.os.RemoteException;

import app.util6.Checks;

import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

public final class DispatchTask implements Runnable {
    public final int type;

    public final Object payload;
    public final Object target;

    public DispatchTask(int type, Object target, Object payload) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // type 0 resets analytics data on the service, any other type runs a task continuation
        switch (this.type) {
            case 0:
                {
                    // A null measurementService means there is no connection, so the error is
                    // logged and onServiceCall is skipped.
                    AppService appService = (AppService) this.target;
                    MeasurementService measurementService = appService.measurementService;
                    if (measurementService == null) {
                        appService.getLog().error.log("Failed to reset data on the service: not connected to service");
                    } else {
                        try {
                            // The payload is null-checked through Checks before the remote call;
                            // only RemoteException is caught and logged here.
                            Checks.checkNotNull((zzo) this.payload);
                            measurementService.resetAnalyticsData((zzo) this.payload);
                        } catch (RemoteException e) {
                            appService.getLog().error.logWithArg(e, "Failed to reset data on the service: remote exception");
                        }
                        // Runs after both a successful reset and a logged RemoteException, but
                        // never in the disconnected case.
                        appService.onServiceCall();
                    }
                    return;
                }
            default:
                {
                    Task task;
                    try {
                        // The continuation's then receives the payload Task's j() value, and the
                        // Task it returns is used below.
                        task = ((tasks.TaskCompleter) this.target).continuation.then(((Task) this.payload).j());
                    } catch (tasks.TaskWrapperException e) {
                        // The completer sees the wrapped cause when it is an Exception; a null or
                        // non-Exception cause leaves the wrapper itself as the failure.
                        if (e.getCause() instanceof Exception) {
                            ((tasks.TaskCompleter) this.target).onFailure((Exception) e.getCause());
                        } else {
                            ((tasks.TaskCompleter) this.target).onFailure(e);
                        }
                        return;
                    } catch (CancellationException e2) {
                        ((tasks.TaskCompleter) this.target).onCanceled();
                        return;
                    } catch (Exception e3) {
                        ((tasks.TaskCompleter) this.target).onFailure(e3);
                        return;
                    }
                    // A null Task from the continuation becomes a NullPointerException failure
                    // instead of being dereferenced below.
                    if (task == null) {
                        ((tasks.TaskCompleter) this.target).onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    }

                    // The completer is registered on the returned Task three times, through e, d
                    // and a, each with TaskExecutors.executor.
                    task.e(tasks.TaskExecutors.executor, (tasks.TaskCompleter) this.target);
                    task.d(tasks.TaskExecutors.executor, (tasks.TaskCompleter) this.target);
                    task.a(tasks.TaskExecutors.executor, (tasks.TaskCompleter) this.target);
                    return;
                }
        }
    }
}
