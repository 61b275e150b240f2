package start

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.service.notification.StatusBarNotification
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Stands in for the notification shade: the notifications that the app posts (Robolectric's notification manager keeps
 * them), as the person sees them there, and taps on them and on their actions.
 */
class Shade {
    private val seen = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())

    /** The notifications that the app posted since the last call, in the order posted, a line each with its title and text. */
    fun posted(app: Context): List<String> =
        shown(app).map { it.notification }.filter { seen.add(it) }
            .map { n -> "notification: " + listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(": ") }

    /** The notifications in the shade, in the order posted. */
    private fun shown(app: Context): List<StatusBarNotification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.sortedBy { it.postTime }

    /**
     * Taps the notification titled [title] (the newest such), as the person does in the shade (the start command's
     * `notification <title>`): its content intent is sent as the system sends it, and an auto-cancel notification leaves
     * the shade.
     */
    fun tap(driver: AppDriver, title: String) {
        val shown = shown(driver.app).lastOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
            ?: error("no notification titled $title")
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
            driver.app.getSystemService(NotificationManager::class.java)!!.cancel(shown.tag, shown.id)
        send(driver, shown.notification.contentIntent ?: error("the notification $title opens nothing"))
    }

    /**
     * Taps the action labelled [label] of the newest notification that has one (the start command's `action <label>`):
     * its intent is sent as the system sends it; the notification stays, as the app's own code removes it.
     */
    fun act(driver: AppDriver, label: String) =
        send(driver, shown(driver.app).flatMap { it.notification.actions.orEmpty().toList() }.lastOrNull { it.title?.toString() == label }?.actionIntent
            ?: error("no notification action $label"))

    /**
     * Sends [intent] as the system does (Robolectric's pending intent starts its activities, sends its broadcast to the
     * receivers, the manifest's too, or starts its service), and the driver follows the app: an activity started opens
     * as any start does. One that the app has cancelled since (replaced under the same request code) does nothing, as on
     * a device.
     */
    private fun send(driver: AppDriver, intent: PendingIntent) {
        try { intent.send() } catch (e: PendingIntent.CanceledException) { driver.events += "the tapped intent was cancelled by the app: nothing happens" }
        driver.settle()
    }
}
