package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The migration state and trigger screens, each started by its intent after the app's start: each takes the app's own
 * migration services (the migration wall's controller and store, the reminder, the user migration service) and closes
 * at once, handing the screen back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevMigrationActivityTest {

    @Test
    fun migrationScreensTakeTheAppsMigrationServicesAndClose() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val component = AppComponent.instance as AppComponentImpl
        val before = d.created.size
        d.open(Intent(d.app, DevMigrationActivity::class.java))
        d.open(Intent(d.app, DevMigrationTriggerActivity::class.java))
        val created = d.created.drop(before)
        assertEquals(listOf(DevMigrationActivity::class.java, DevMigrationTriggerActivity::class.java), created.map { it.javaClass })
        assertTrue(created.all { it.isFinishing })
        assertTrue(d.activity is SettingsRegionActivity)

        val state = created[0] as DevMigrationActivity
        assertSame(component.renviZaControllerProvider.get(), state.migrationController)
        assertSame(component.renviZaStorageProvider.get(), state.migrationStatusStore)
        assertSame(component.userMigrationService.get(), state.userMigrationService)
        assertTrue(state.migrationScheduler is de.belnoza.belnoza.library.services.wall.reminder.MigrationReminderScheduler)
        assertSame(component.userMigrationService.get(), (created[1] as DevMigrationTriggerActivity).userMigrationService)
    }
}
