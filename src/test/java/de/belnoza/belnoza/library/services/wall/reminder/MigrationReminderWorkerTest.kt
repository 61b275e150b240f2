package de.belnoza.belnoza.library.services.wall.reminder

import core.CoreComponentImpl
import app.settings3.AppComponentImpl
import app.injection.AppComponent
import android.Manifest
import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.cardlist.addCard
import app.cardlist.toCardList
import de.belnoza.belnoza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWorkByTag

/** The migration reminder: the reminder notification's link schedules it; when its time comes a notification shows, whose tap schedules the next. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MigrationReminderWorkerTest {

    private fun reminders(app: AppDriver) =
        WorkManager.getInstance(app.app).getWorkInfosByTag(MigrationReminderWorker.MIGRATION_REMINDER_WORKER).get()

    @Test
    fun reminderLinkSchedulesTheReminderNotification() {
        // a user with a card who allows notifications, in a country that takes part in the migration
        val app = AppDriver().apply { shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) }.toCardList().addCard("Kiosk", "4012345678901")
            .link("cardwallet://app.wallet.example/config/sim.country/AT")
            .waitUntil(what = "the country AT") { ((AppComponent.instance as AppComponentImpl).coreComponent as CoreComponentImpl).countryServiceProvider.get().getCountry2() == "AT" }
            .link("cardwallet://links.cardwallet.example/migration-wall?source=notification")
        app.waitUntil(what = "the reminder work") { reminders(app).isNotEmpty() }

        assertEquals(WorkInfo.State.SUCCEEDED, app.runEnqueuedWorkByTag(MigrationReminderWorker.MIGRATION_REMINDER_WORKER).state)
        // the reminder the link schedules (AccountDeepLinkProcessor) with the reminder's texts
        val shown = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it).contentTitle?.toString() to shadowOf(it).contentText?.toString() }
        val reminder = app.app.getString(R.string.migration_reminder_dialog_title) to app.app.getString(R.string.migration_reminder_dialog_description)
        assertTrue(shown.toString(), reminder in shown)

        // a tap on it opens the app on the reminder's link, which schedules the next reminder
        val notification = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { shadowOf(it).contentTitle?.toString() == reminder.first }
        notification.contentIntent.send()
        app.settle()
        app.waitUntil(what = "the next reminder") { reminders(app).any { !it.state.isFinished } }
        assertEquals(1, reminders(app).count { !it.state.isFinished })
    }
}
