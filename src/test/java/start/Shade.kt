package start

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Stands in for the notification shade: the notifications that the app posts (Robolectric's notification manager keeps
 * them), as the person sees them there.
 */
class Shade {
    private val seen = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())

    /** The notifications that the app posted since the last call, in the order posted, a line each with its title and text. */
    fun posted(app: Context): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.sortedBy { it.postTime }
            .map { it.notification }.filter { seen.add(it) }
            .map { n -> "notification: " + listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(": ") }
}
