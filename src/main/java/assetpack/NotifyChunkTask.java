package assetpack;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifyChunkTask extends internal.RemoteTask {

  /** The service this task calls. */
  public final PassService session;

  /** The session identification number, used for NotifyChunkTransferred. */
  public final int sessionId;

  /** Name of the module to be notified. */
  public final String moduleName;

  /** The slice identification number, used for NotifyChunkTransferred. */
  public final String sliceId;

  /** Number of the transferred chunk. */
  public final int chunkNumber;

  /** Handed to the service callback to report the result. */
  public final od.l_2 callback;

  /**
   * completionSource goes to the base task. callback is handed to NotifyChunkCallback together
   * with this service.
   */
  public NotifyChunkTask(
      PassService model,
      od.l_2 completionSource,
      int sessionId, String moduleName, String sliceId, int chunkNumber, od.l_2 callback) {
    super(completionSource);
    this.session = model;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.sliceId = sliceId;
    this.chunkNumber = chunkNumber;
    this.callback = callback;
  }

  @Override
  public void execute() {
    final PassService localModel = this.session;
    // A RemoteException is logged and also passed to callback.a, wrapped in a RuntimeException.
    try {
      internal.RemoteModuleService service =
          (internal.RemoteModuleService) localModel.serviceConnection.service;
      // Keys session_id, module_name, slice_id and chunk_number carry the constructor values
      // unchanged.
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", sessionId);
      bundle.putString("module_name", moduleName);
      bundle.putString("slice_id", sliceId);
      bundle.putInt("chunk_number", chunkNumber);
      service.notifyChunkTransferred(
          localModel.packageName,
          bundle,
          PassService.defaultOptions(),
          new NotifyChunkCallback(localModel, callback));
    } catch (RemoteException e) {
      PassService.logger.error(e, "notifyChunkTransferred");
      callback.a(new RuntimeException(e));
    }
  }
}
