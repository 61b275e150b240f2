/*
 * execute() first fetches the pack's latest record through the manager. It then deletes the file
 * the store resolves for name, version and size, and only after that sets the record's status to
 * 4. It returns null.
 */
package assetpack;

import converters.LatestCollector;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

// Completes a pack: deletes its file if present and updates the pack's recorded state.
public final class PackCompletionTask implements PackTask {

    public final PackManager manager;
    public final String packName;
    public final int version;
    public final long packSize;

    public PackCompletionTask(PackManager manager, String packName, int version, long packSize) {
        this.manager = manager;
        this.packName = packName;
        this.version = version;
        this.packSize = packSize;
    }

    @Override
    public Object execute() {
        PackManager manager = this.manager;
        List<String> packNames = Arrays.asList(this.packName);
        Map records = (Map) manager.collect(new LatestCollector(manager, packNames));
        PackRecord record = (PackRecord) records.get(this.packName);
        int status;
        // A missing record, or one with status 4, 5 or 6, only logs a warning; execution goes on,
        // so the file is still deleted.
        if (record == null
                || (status = record.state.status) == 5
                || status == 6
                || status == 4) {
            String message = String.format("Could not find pack %s while trying to complete it", this.packName);
            PackManager.logger.warn(message, new Object[0]);
        }
        InStoreBarcodeHandler store = manager.store;
        String packName = this.packName;
        int version = this.version;
        long packSize = this.packSize;
        boolean exists = store.getFile(packName, version, packSize).exists();
        if (exists) {
            InStoreBarcodeHandler.deleteFile(store.getFile(packName, version, packSize));
        }
        // The status changes only when a record was found; a record in status 5 or 6 is
        // overwritten with 4 as well.
        if (record != null) {
            record.state.status = 4;
        }
        return null;
    }
}
