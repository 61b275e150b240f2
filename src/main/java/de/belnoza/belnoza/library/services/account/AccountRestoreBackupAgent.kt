/*
 * Backs up and restores the "restore_token_prefs" shared preferences file through the Android
 * backup framework, logging each call before BackupAgentHelper routes it to the helper added in
 * onCreate.
 */
package de.belnoza.belnoza.library.services.account

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.SharedPreferencesBackupHelper
import android.os.ParcelFileDescriptor
import java.io.IOException

/**
 * Backs up the restore token preferences.
 */
class AccountRestoreBackupAgent : BackupAgentHelper() {

    /**
     * Registration must happen here, before onBackup or onRestore run, because BackupAgentHelper
     * dispatches only to helpers already added under a key.
     */
    override fun onCreate() {
        super.onCreate()
        app.logging.Logger2.d("BackupHelper: onCreate")
        // register the backup helper for the restore token prefs
        addHelper("restore_token_prefs", SharedPreferencesBackupHelper(this, "restore_token_prefs"))
    }

    @Throws(IOException::class)
    override fun onBackup(oldState: ParcelFileDescriptor, data: BackupDataOutput, newState: android.os.ParcelFileDescriptor) {
        app.logging.Logger2.d("BackupHelper: onBackup")
        super.onBackup(oldState, data, newState)
    }

    @Throws(IOException::class)
    override fun onRestore(data: BackupDataInput, appVersionCode: Int, newState: android.os.ParcelFileDescriptor) {
        app.logging.Logger2.d("BackupHelper: onRestore")
        // appVersionCode is passed on without being checked here.
        super.onRestore(data, appVersionCode, newState)
    }

}
