/*
 * Remote task that asks an AssetModuleService for a file descriptor for one chunk, identified by
 * session id, module name, slice id and chunk number. execute copies these values into a Bundle
 * under fixed keys. It then passes that Bundle, the manager's package name and
 * PassService.defaultExtras() to getChunkFileDescriptor. The reply goes to a
 * ChunkDescriptorCallback built from the manager and callback. If the call throws RemoteException,
 * a warning is logged and callback fails with that exception wrapped in a RuntimeException.
 */
package assetpack;

import android.os.Bundle;
import android.os.RemoteException;
import core.AssetModuleService;
import core.RemoteTask;
import tasks.TaskCompletionSource;

public final class ChunkFileDescriptorTask extends RemoteTask {

   public final int sessionId;

   public final String moduleName;

   public final String sliceId;

   public final int chunkNumber;

   /**
    * Result sink for this request, kept separate from the source handed to RemoteTask; it is
    * completed by ChunkDescriptorCallback, or directly here on RemoteException.
    */
   public final TaskCompletionSource callback;

   public final PassService manager;

   public ChunkFileDescriptorTask(PassService manager, TaskCompletionSource source, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callback) {
      super(source);
      this.manager = manager;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.sliceId = sliceId;
      this.chunkNumber = chunkNumber;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      TaskCompletionSource callback = this.callback;
      int chunkNumber = this.chunkNumber;
      String sliceId = this.sliceId;
      String moduleName = this.moduleName;
      int sessionId = this.sessionId;
      PassService manager = this.manager;

      try {
         // The cast assumes the manager's connection already holds an AssetModuleService when the
         // task runs.
         AssetModuleService service = (AssetModuleService)manager.connection.service;
         String packageName = manager.packageName;
         ChunkDescriptorCallback descriptorCallback = new ChunkDescriptorCallback(manager, callback);
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", sessionId);
         bundle.putString("module_name", moduleName);
         bundle.putString("slice_id", sliceId);
         bundle.putInt("chunk_number", chunkNumber);
         service.getChunkFileDescriptor(packageName, bundle, PassService.defaultExtras(), descriptorCallback);
      } catch (RemoteException remoteException) {
         // Only the request values are logged; the RemoteException itself reaches the caller
         // through callback.
         PassService.logger.warn("getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{moduleName, sliceId, Integer.valueOf(chunkNumber), Integer.valueOf(sessionId)});
         callback.setException(new RuntimeException(remoteException));
      }

   }
}
