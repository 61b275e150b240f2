/*
 * On a developer-menu click, picks a random offer from the offer service and builds a legacy push
 * payload for it as JSON text. The payload is then scheduled through DeferredPushHandlingWorker
 * with the activity's delivery service. The offer, the image placement and a new random
 * notification id differ from click to click.
 */
package devmenu

import android.view.View
import android.widget.Toast
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity
import de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorker
import java.util.UUID

/** Schedules a legacy offer push for a random offer, delivered by the deferred push worker. */
class PurchasePushClickListener(private val value: Int, private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Waits on the click thread for the first offer list.
        val offer = activity.offerService.getAll().firstOrError().blockingGet().shuffled().firstOrNull()
        // An empty offer list gives null from firstOrNull, so a toast is shown and nothing is
        // scheduled.
        if (offer == null) {
            Toast.makeText(activity, "Only works if you have offers!", Toast.LENGTH_SHORT).show()
            return
        }
        // With no placement or no low-resolution image this is null, and the template then writes
        // the text null into both pic and the icon url.
        val image = offer.placements.shuffled().firstOrNull()?.image?.urlLow
        // A null issuer name likewise puts the text null into the message, and trimIndent removes
        // the common leading whitespace.
        val json = """
            {
              "pull": { "mode": "full_sync", "sync_round_trip": "false" },
              "target": { "offer_id": "${offer.resourcePath.id}" },
              "display_condition": "always",
              "notification_content": {
                "notification_id": "${UUID.randomUUID()}",
                "title": "${offer.title.escapeJson()}",
                "message": "Don't miss this great offer from ${offer.issuer.name?.escapeJson()}",
                "pic": "$image",
                "notification_icon": { "url": "$image", "width": 50, "height": 50 }
              }
            }
        """.trimIndent()
        // Nothing is shown at this point; the worker handles the payload when it runs.
        DeferredPushHandlingWorker.WorkScheduler.schedule(activity.deliveryService, json)
    }
}

/**
 * Backslashes are doubled before quotes are escaped: say "hi" becomes say \"hi\", while the
 * reverse order would double the new backslashes into say \\"hi\\" and break the string.
 */
private fun String.escapeJson() = replace("\\", "\\\\").replace("\"", "\\\"")
