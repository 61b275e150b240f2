package assetpack;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public final class SyncPacksTask extends internal.RemoteTask {

  /** The service this task calls. */
  public final PassService session;

  /** The packs to be synced */
  public final Map packsByName;

  /** Handed to the service callback, and failed here if the call throws. */
  public final od.l_2 callback;

  /**
   * packsByName is turned into a Bundle by PassService.createPacksBundle when the task runs, not
   * when it is built.
   */
  public SyncPacksTask(
      PassService passService,
      od.l_2 completionSource,
      HashMap packsByName,
      od.l_2 callback) {
    super(completionSource);
    this.session = passService;
    this.packsByName = packsByName;
    this.callback = callback;
  }

  @Override
  public void execute() {
    final PassService localModel = this.session;
    // A RemoteException is logged and also passed to callback.a, wrapped in a RuntimeException.
    try {
      ((internal.RemoteModuleService) localModel.serviceConnection.service).syncPacks(
          localModel.packageName,
          PassService.createPacksBundle(packsByName),
          new SyncPacksCallback(localModel, callback));
    } catch (RemoteException e) {
      PassService.logger.error(e, "syncPacks");
      callback.a(new RuntimeException(e));
    }
  }
}
