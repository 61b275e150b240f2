/*
 * Remote task that tells an AssetModuleService that one module in a session has completed. execute
 * sends a Bundle holding session_id and module_name, together with the manager's package name and
 * PassService.defaultExtras(), to notifyModuleCompleted. The reply is handled by a SyncPrefs built
 * from the manager, callback, session id, module name and extra.
 */
package assetpack;

import android.os.Bundle;
import android.os.RemoteException;
import core.AssetModuleService;
import core.RemoteTask;
import tasks.TaskCompletionSource;

public final class ModuleCompletedTask extends RemoteTask {

   public final PassService manager;

   public final int sessionId;

   public final String moduleName;

   public final TaskCompletionSource callback;

   /**
    * Not placed in the Bundle; it only reaches the SyncPrefs that handles the reply.
    */
   public final int extra;

   public ModuleCompletedTask(PassService manager, TaskCompletionSource source, int sessionId, String moduleName, TaskCompletionSource callback, int extra) {
      super(source);
      this.manager = manager;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.callback = callback;
      this.extra = extra;
   }

   @Override
   public final void execute() {
      // A RemoteException here is logged and also set on the callback, wrapped in a
      // RuntimeException. Any other result reaches the callback through SyncPrefs.
      try {
         // The cast assumes the manager's connection currently holds an AssetModuleService.
         AssetModuleService service = (AssetModuleService) this.manager.connection.service;
         PassService manager = this.manager;
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", this.sessionId);
         bundle.putString("module_name", this.moduleName);
         service.notifyModuleCompleted(manager.packageName, bundle, PassService.defaultExtras(), new SyncPrefs(this.manager, this.callback, this.sessionId, this.moduleName, this.extra));
      } catch (RemoteException remoteException) {
    	  PassService.logger.error(remoteException, "notifyModuleCompleted");
         this.callback.setException(new RuntimeException(remoteException));
      }

   }
}
