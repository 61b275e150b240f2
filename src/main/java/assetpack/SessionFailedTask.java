/*
 * Remote task that reports a failed session to an AssetModuleService. execute sends a Bundle that
 * holds only session_id, along with the package name and PassService.defaultExtras(), to
 * notifySessionFailed. The reply is handled by an AchievementScreen built from the manager and
 * callback.
 */
package assetpack;

import android.os.Bundle;
import android.os.RemoteException;
import core.AssetModuleService;
import core.RemoteTask;
import tasks.TaskCompletionSource;

public final class SessionFailedTask extends RemoteTask {

	public final int sessionId;
	/**
	 * Completed through AchievementScreen, or directly here on RemoteException; kept separate from
	 * the source given to RemoteTask.
	 */
	public final TaskCompletionSource callback;
	public final PassService manager;

	public SessionFailedTask(PassService manager, TaskCompletionSource source, int sessionId, TaskCompletionSource callback) {
		super(source);
		this.manager = manager;
		this.sessionId = sessionId;
		this.callback = callback;
	}

	@Override
	public final void execute() {
		PassService manager = this.manager;

		// A RemoteException is logged and also set on the callback, wrapped in a RuntimeException.
		// Any other result reaches the callback through AchievementScreen.
		try {
			// The cast assumes the manager's connection holds an AssetModuleService when execute
			// runs.
			AssetModuleService service = (AssetModuleService)manager.connection.service;
			String packageName = this.manager.packageName;
			int sessionId = this.sessionId;
			Bundle bundle = new Bundle();
			bundle.putInt("session_id", sessionId);
			service.notifySessionFailed(packageName, bundle, PassService.defaultExtras(), new AchievementScreen(manager, this.callback));
		} catch (RemoteException remoteException) {
			PassService.logger.error(remoteException, "notifySessionFailed");
			this.callback.setException(new RuntimeException(remoteException));
		}
	}
}
