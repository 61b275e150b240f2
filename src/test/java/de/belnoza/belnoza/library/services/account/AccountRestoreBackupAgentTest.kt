package de.belnoza.belnoza.library.services.account

import android.app.backup.BackupAgent
import android.app.backup.BackupAgentHelper
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The restore token that the start fetches for the new account is kept in the preferences file that the backup
 * agent named in the manifest hands to the system's backup, under the helper key its restore is routed by.
 * (The helper's file copy is native code, which Robolectric does not run, so the framework's own dispatcher
 * tables are read.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountRestoreBackupAgentTest {

    @Test
    fun restoreTokenIsInTheBackedUpPreferences() {
        val app = AppDriver().launch().waitFor(MainActivity::class.java)
        val tokenPrefs = app.app.getSharedPreferences("restore_token_prefs", 0)
        app.waitUntil(what = "the restore token") { tokenPrefs.getString("restore_secret", null) != null }

        val agentClass = Class.forName(app.app.applicationInfo.backupAgentName).asSubclass(BackupAgent::class.java)
        val agent = Robolectric.setupBackupAgent(agentClass) as BackupAgentHelper
        val dispatcher = BackupAgentHelper::class.java.getDeclaredMethod("getDispatcher").invoke(agent)
        val helpers = dispatcher.javaClass.getDeclaredField("mHelpers").apply { isAccessible = true }.get(dispatcher) as Map<*, *>
        val helper = helpers["restore_token_prefs"]!!
        val groups = helper.javaClass.getDeclaredField("mPrefGroups").apply { isAccessible = true }.get(helper) as Array<*>
        assertEquals(listOf("restore_token_prefs"), groups.toList())
    }
}
