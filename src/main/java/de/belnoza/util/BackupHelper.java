/*
 * Starts backups and restores through two channels: Android's BackupManager, and a lazily created
 * StocloudBackupService. A failed stocloud backup leaves a boolean flag in shared preferences, and
 * a later successful backup removes it. pokeStocloudBackup checks that flag and starts another
 * backup when it is set. The constructor must inject the Lazy field before any stocloud method is
 * used.
 */
package de.belnoza.util;

import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import dagger.Lazy;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.stocloud.StocloudBackupService;

import javax.inject.Inject;

public class BackupHelper {

    /**
     * The shared preferences key for previously failed stocloud synchronisations
     */
    private static final String STOCLOUD_BACKUP_FAILED_NEED_RETRY = "stocloud_should_run";

    /**
     * Lazy, so the service object is created on the first get() inside requestStocloudBackup and
     * not when the helper is built.
     */
    @Inject Lazy<StocloudBackupService> stocloudBackupService;

    public BackupHelper(Context context) {
        ObjectGraph.inject(context, this);
    }

    public void requestGSyncBackup(Context context) {
        //request back-ups
        try{
            Lg.d("requesting gsync backup");
            BackupManager bm = new BackupManager(context);
            // dataChanged only schedules a backup, which the backup system runs later. Without the
            // backup permission, the SecurityException is logged and the request is dropped.
            bm.dataChanged();
        } catch (SecurityException ex){
            Lg.d("No backup permission, skipping dataChanged.");
        }
    }

    public void requestGSyncRestore(Context context) {
        //request restoring from the backed up data
        try{
            Lg.d("triggering gsync restore");
            BackupManager bm = new BackupManager(context);
            if(bm != null){
                // The anonymous observer overrides nothing, so restore progress is ignored, and
                // the dataChanged right after it also queues a fresh backup.
                bm.requestRestore(new RestoreObserver() {});
                bm.dataChanged();
            }
        } catch (SecurityException ex){
            Lg.d("We do not have backup permission, skipping requestRestore.");
        } catch (NullPointerException ignore){}
    }

    public void requestStocloudBackup(final Context context) {
        // new Handler(callback) binds to the calling thread's Looper, so this must be called on a
        // thread that has one, and the service's reply is handled on that thread.
        stocloudBackupService.get().backup(new Messenger(new Handler(new Handler.Callback() {
            @Override public boolean handleMessage(Message msg) {
                // arg1 == 0 means the backup succeeded, anything else marks it for a retry
                if (msg.arg1 == 0) {
                    SharedPrefHelper.remove(STOCLOUD_BACKUP_FAILED_NEED_RETRY, context);
                } else {
                    SharedPrefHelper.storeBoolean(STOCLOUD_BACKUP_FAILED_NEED_RETRY, true, context);
                }
                return true;
            }
        })));
    }

    public void pokeStocloudBackup(Context context) {
        // exists is checked first, so a missing key never reaches loadBoolean. The flag is only
        // ever stored as true here, so in practice its existence alone triggers the retry.
        if (SharedPrefHelper.exists(STOCLOUD_BACKUP_FAILED_NEED_RETRY, context) && SharedPrefHelper.loadBoolean(STOCLOUD_BACKUP_FAILED_NEED_RETRY, context)) {
            requestStocloudBackup(context);
        }
    }

}
