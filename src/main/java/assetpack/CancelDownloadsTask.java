package assetpack;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends internal.RemoteTask {

    /** The service this task calls. */
    public final PassService session;

    /** Names of modules to be canceled. */
    public final List<String> moduleNames;

    /** Handed to the service callback to report the result. */
    public final od.l_2 callback;

    public CancelDownloadsTask(
        PassService passService, od.l_2 completionSource,
        List<String> moduleNames, od.l_2 callback) {
        super(completionSource);
        this.session = passService;
        this.moduleNames = moduleNames;
        this.callback = callback;
    }

    @Override
    public void execute() {
        final PassService localModel = this.session;
        // Builds one Bundle per module, keyed "module_name", in list order. An empty list sends an
        // empty list.
        List<Bundle> bundles = new ArrayList<>(moduleNames.size());
        for (String moduleName : moduleNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundles.add(bundle);
        }
        // A RemoteException is logged and also passed to callback.a, wrapped in a RuntimeException,
        // as in SyncPacksTask.
        try {
            ((internal.RemoteModuleService) localModel.serviceConnection.service).cancelDownloads(
                localModel.packageName,
                bundles,
                PassService.defaultOptions(),
                new FileChunkCallback(localModel, callback));
        } catch (RemoteException e) {
            PassService.logger.error(e, "cancelDownloads(%s)", moduleNames);
            callback.a(new RuntimeException(e));
        }
    }
}
