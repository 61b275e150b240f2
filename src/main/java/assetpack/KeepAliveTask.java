/*
 * Sends a keepAlive call over the session's bound service, passing the package name, the current
 * session id and a KeepAliveCallback wrapping the given callback.
 */
package assetpack;

import android.os.RemoteException;

import internal.PassServiceBinder;
import internal.RemoteTask;

public final class KeepAliveTask extends RemoteTask {
    public final PassService session;
    public final od.l_2 callback;

    public KeepAliveTask(
            PassService session, od.l_2 taskSource, od.l_2 callback) {
        // The task source goes to RemoteTask; callback is kept separately, both for the
        // KeepAliveCallback and for the failure path.
        super(taskSource);
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        PassService session = this.session;
        try {
            ((PassServiceBinder) session.connection.binder).keepAlive(session.packageName,
                    PassService.getSessionId(), new KeepAliveCallback(session, this.callback));
        } catch (RemoteException e) {
            // A failed remote call is logged and passed to callback.a, not rethrown.
            PassService.logger.error(e, "keepAlive");
            this.callback.a(new RuntimeException(e));
        }
    }
}
