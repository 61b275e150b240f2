/*
 * Backs up and restores one SharedPreferences file through Android's key/value backup framework.
 * onCreate registers a SharedPreferencesBackupHelper for that file. onBackup and onRestore only
 * log, then hand off to BackupAgentHelper, which passes the data to the registered helpers.
 */
package de.belnoza.services.account

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.SharedPreferencesBackupHelper
import android.os.ParcelFileDescriptor
import java.io.IOException
import logging.Logger

class AccountRestoreBackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        super.onCreate()
        Logger.debug("BackupHelper: onCreate")

        // The helper is registered in onCreate because the framework creates the agent before
        // calling onBackup or onRestore, and BackupAgentHelper can only route data to helpers
        // added by then; the key is kept in the backup set, so changing it leaves data from
        // earlier backups with no helper to restore it.
        addHelper(
            "restore_token_prefs",
            SharedPreferencesBackupHelper(
                this@AccountRestoreBackupAgent,
                "restore_token_prefs"
            )
        )
    }

    @Throws(IOException::class)
    override fun onRestore(data: BackupDataInput, appVersionCode: Int, newState: ParcelFileDescriptor) {
        Logger.debug("BackupHelper: onRestore")
        super.onRestore(data, appVersionCode, newState)
    }

    @Throws(IOException::class)
    override fun onBackup(oldState: ParcelFileDescriptor, data: BackupDataOutput, newState: ParcelFileDescriptor) {
        Logger.debug("BackupHelper: onBackup")
        super.onBackup(oldState, data, newState)
    }
}
