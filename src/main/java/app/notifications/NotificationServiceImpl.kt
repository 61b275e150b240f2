/*
 * Builds and posts the app's Android notifications and reports which notification channels the
 * user can currently receive. On Android O and later the constructor registers the channels first.
 * Each show method then checks the system permission, a lazily computed legacy setting and the
 * migration state. If all checks pass, it builds a notification from the shared builder factory
 * and posts it under a fixed tag plus an id. Offer-location and card-assistant notifications share
 * one tag, so their ids form a single space. Tap intents go through a task stack rooted at the
 * main activity, and some posts also dispatch an analytics event.
 */
package app.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import analytics.events.ActivationNotificationFirstCardAddEvent
import analytics.events.ReactivationNotificationInactiveUserEvent
import analytics.events.LocationNotificationDisplayedEvent
import app.card.content.CardContent
import javax.inject.Provider
import app.notification.NotificationChannel2
import app.notification.NotificationItem
import app.notification.OfferNotification
import app.notification.RemoteNotification
import app.permissions.AppStatusProvider
import app.settings4.SettingsService
import app.tracking.EventSink
import app.util.CircularBitmapDrawable
import app.logging.Logger2
import de.belnoza.belnoza.R
import de.belnoza.ui.main.MainActivity
import di.factory.FeatureAvailabilityService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import migrate.MigrationService
import migration.MigrationNotification
import notifications.NotificationSource
import util.trimBitmapBorder

class NotificationServiceImpl(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
    private val analytics: Provider<EventSink>,
    private val settingsService: Provider<SettingsService>,
    private val featureAvailabilityService: Provider<FeatureAvailabilityService>,
    private val permissionService: Provider<AppStatusProvider>,
    private val userMigrationService: MigrationService,
    ) : CardRepository {

    /**
     * Turns a logo bitmap into a round, fixed-size large icon for notifications.
     */
    object LogoIconFactory {
        /**
         * Icon edge length in density-independent pixels, converted to real pixels for each
         * device.
         */
        const val notificationIconSizeDp = 64

        fun createLogoBitmap(context: Context, logo: Bitmap): Bitmap {
            val iconSizeDp = notificationIconSizeDp
            val scale: Float = context.resources.displayMetrics.density
            // Rounds to the nearest pixel. At density 2.75, 64 * 2.75 = 176.0, plus 0.5 is 176.5,
            // truncated to 176. At density 1.5, 96.5 becomes 96.
            val iconSizePx = (iconSizeDp * scale + 0.5f).toInt()

            val drawable = CircularBitmapDrawable(logo)
            drawable.setTileMode(Shader.TileMode.CLAMP)
            drawable.setBounds(0, 0, iconSizePx, iconSizePx)
            drawable.setMode(1)

            // The drawable is drawn onto a new ARGB bitmap exactly the size of the bounds set
            // above, so the result is iconSizePx square whatever the logo's own size.
            val bitmap = Bitmap.createBitmap(iconSizePx, iconSizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            return bitmap
        }
    }

    // Evaluated once on first use: only legacy setups consult the stored notification setting
    private val scope = GlobalScope.async(start = CoroutineStart.LAZY) {
        // Non-legacy setups skip the settings lookup and always allow showing. The first await in
        // any show method starts this block, and every later await reuses the same result.
        if (!featureAvailabilityService.get().isLegacyAndroid()) {
            return@async true
        } else {
            settingsService.get().isNotificationsEnabledLegacy()
        }
    }

    /**
     * Channels exist only from Android O on, so older devices register nothing here. Registering a
     * channel that already exists updates its name and description, so running this again on each
     * construction is harmless.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels = listOf(
                SelveVioChannelFactory.createChannel(
                    context.getString(R.string.notification_channel_group_card_assistant)
                ).apply {
                    description =
                        context.getString(R.string.notification_channel_group_card_assistant_description)
                },
                LoyaltyCardChannelFactory.createChannel(
                    context.getString(R.string.notification_channel_group_loyalty_card)
                ).apply {
                    description = context.getString(
                        R.string.notification_channel_group_loyalty_card_description
                    )
                },
                OffersChannelFactory.createChannel(
                    context.getString(R.string.notification_channel_group_offers)
                ).apply {
                    description =
                        context.getString(R.string.notification_channel_group_offers_description)
                },
                GeneralChannelFactory.createChannel(
                    context.getString(R.string.notification_channel_group_general)
                ).apply {
                    description =
                        context.getString(R.string.notification_channel_group_general_description)
                },
                null,
                if (featureAvailabilityService.get().isKlarnaCountry()) {
                    GiftCardChannelFactory.createChannel(
                        context.getString(R.string.notification_channel_group_gift_card)
                    ).apply {
                        description =
                            context.getString(R.string.notification_channel_group_gift_card_description)
                    }
                } else {
                    null
                }
            ).filterNotNull()

            notificationManager.createNotificationChannels(notificationChannels)
        }
    }

    companion object {
        @JvmStatic
        fun createNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
            // The resource array holds ints, but setVibrate needs a long array, so each element is
            // widened.
            builder.setVibrate(context.resources.getIntArray(R.array.notification_pattern).map { it.toLong() }.toLongArray())
            builder.setLights(Color.GREEN, 500, 500)
            builder.setColor(ContextCompat.getColor(context, R.color.primary))
            return builder
        }
    }

    /**
     * Below O there are no channels, so only the app-wide permission counts. From O on, a channel
     * counts as muted if it was never registered (lookup returns null) or the user set it to
     * IMPORTANCE_NONE, even when the app permission is granted.
     */
    override fun isChannelEnabled(channel: NotificationChannel2): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return permissionService.get().areNotificationsEnabled()
        }

        val notificationChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.getNotificationChannel(channel.id)
        } else {
            null
        }

        val enabled = permissionService.get().areNotificationsEnabled()
        val muted = notificationChannel == null || notificationChannel.importance == NotificationManager.IMPORTANCE_NONE
        return enabled && !muted
    }

    /**
     * Uses the tag shared by offer-location and card-assistant notifications, so an id from either
     * kind is cancelled.
     */
    override fun removeCard(id: Int) {
        notificationManager.cancel("de.belnoza.belnoza.offer_location_notification", id)
    }

    /**
     * Returns the card-assistant channel's enabled state as computed by isChannelEnabled.
     */
    override fun isEmpty(): Boolean {
        return isChannelEnabled(NotificationChannel2.CARD_ASSISTANT)
    }

    /**
     * Cancels the same tag and id pair that showActivationNotification posts under, so only that
     * notification is removed.
     */
    override fun clear() {
        notificationManager.cancel("de.belnoza.belnoza.activation", 91231081)
    }

    /**
     * Walks the enum entries in declaration order and keeps those that isChannelEnabled accepts.
     * The list is empty whenever the app permission is off.
     */
    override fun getCards(): ArrayList<NotificationChannel2> {
        val result = ArrayList<NotificationChannel2>()
        for (channel in NotificationChannel2.entries) {
            if (isChannelEnabled(channel)) {
                result.add(channel)
            }
        }
        return result
    }

    /**
     * Removes every notification this app has posted, across all tags and ids.
     */
    override fun refresh() {
        notificationManager.cancelAll()
    }

    override suspend fun showOfferLocationNotification(notification: OfferNotification, card: CardContent) {
        if (!permissionService.get().areNotificationsEnabled()) return

        // The permission, lazy setting and migration checks run in that order. Any failure returns
        // silently, with no post and no analytics event. The first await may suspend until the
        // lazy check finishes.
        if (!scope.await()) return
        if (userMigrationService.needsMigration()) return

        val builder = createNotificationBuilder(context, "offers")

        notification.title?.let { builder.setContentTitle(it) }
        builder.setContentText(notification.message)
        // The optional icon is made round through LogoIconFactory. Title, icon and big picture are
        // each set only when present.
        notification.icon?.let { builder.setLargeIcon(LogoIconFactory.createLogoBitmap(context, it)) }
        notification.image?.let {
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(it)
            builder.setStyle(style)
        }
        builder.setContentIntent(notification.action)
        builder.setDeleteIntent(notification.dismissAction)
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true)

        val androidNotification = builder.build()

        notificationManager.notify(
            "de.belnoza.belnoza.offer_location_notification",
            notification.id,
            androidNotification
        )
        // The analytics event is sent only after notify has been called.
        analytics.get().dispatch(
            LocationNotificationDisplayedEvent(card)
        )
    }

    override suspend fun showSelveVioNotification(notification: NotificationItem) {
        if (!permissionService.get().areNotificationsEnabled()) return

        if (!scope.await()) return

        if (userMigrationService.needsMigration()) return

        // The logo is required for this kind, so the round icon is always built, even before the
        // subtype is checked.
        val icon = LogoIconFactory.createLogoBitmap(context, notification.logo)

        val builder = createNotificationBuilder(context, "card_assistant")

        val title: String
        val description: String

        // Only the Pass and Card subtypes are handled, and any other subtype throws after the
        // checks have passed. A Pass title combines a transit string resource with the label and
        // keeps the item's own description. A Card uses a fixed description resource.
        if (notification is NotificationItem.Pass) {
            val transitName = context.getString(notification.transit)
            val label = notification.label
            title = context.getString(R.string.card_assistant_pass_notification_title, transitName, label)
            description = notification.description
        } else if (notification is NotificationItem.Card) {
            val label = notification.label
            title = context.getString(R.string.card_assistant_card_notification_title, label)
            description = context.getString(R.string.card_assistant_card_notification_description)
        } else {
            throw NoWhenBranchMatchedException()
        }

        builder.setContentTitle(title)
        builder.setContentText(description)
        builder.setLargeIcon(icon)
        // Only cards get the extra action that carries notHereAction.
        if (notification is NotificationItem.Card) {
            builder.addAction(
                R.drawable.ic_navigation_close_24dp,
                context.getString(R.string.notification_not_here),
                notification.notHereAction
            )
        }
        builder.setDeleteIntent(notification.dismissAction)
        builder.setContentIntent(notification.action)
        builder.setAutoCancel(true)
        // Local-only keeps this notification from being bridged to other devices such as
        // wearables.
        builder.setLocalOnly(true)

        val androidNotification = builder.build()

        // Posted under the offer-location tag, so a Pass or Card id equal to a showing offer's id
        // replaces that offer notification.
        notificationManager.notify(
            "de.belnoza.belnoza.offer_location_notification",
            notification.id,
            androidNotification
        )
    }

    /**
     * Uses a fixed title, and BigTextStyle lets a long message expand. The fixed tag and id mean a
     * newer reactivation notification replaces the previous one.
     */
    override suspend fun showReactivationNotification(message: String) {
        if (!permissionService.get().areNotificationsEnabled()) return

        if (!scope.await()) return

        if (userMigrationService.needsMigration()) return

        val builder = createNotificationBuilder(context, "general")
        builder.setContentTitle(context.getString(R.string.reactivation_notification_title))
        builder.setContentText(message)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        builder.setAutoCancel(true)

        // Builds a URI with the cards authority and a source query value. The ACTION_VIEW intent
        // names no component, so the activity that declares this scheme receives it.
        val imageMessage = Uri.Builder().scheme("belnoza").authority("cards")
            .appendQueryParameter("source", NotificationSource.REACTIVATION_NOTIFICATION_INACTIVE_USER.value)
            .build()
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = imageMessage
        }

        builder.setContentIntent(createPendingIntent(intent))

        val notification = builder.build()

        notificationManager.notify(
            "de.belnoza.belnoza.activation",
            91231033,
            notification
        )
        analytics.get().dispatch(
            ReactivationNotificationInactiveUserEvent()
        )
    }

    /**
     * Same flow as the reactivation notification, but the title comes from the caller and the
     * source value is different. Its id differs from the reactivation id, so both can show at
     * once, and clear() removes this one.
     */
    override suspend fun showActivationNotification(title: String, message: String) {
        if (!permissionService.get().areNotificationsEnabled()) return
        if (!scope.await()) return
        if (userMigrationService.needsMigration()) return

        val builder = createNotificationBuilder(context, "general")
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        builder.setAutoCancel(true)

        val imageMessage = Uri.Builder().scheme("belnoza").authority("cards")
            .appendQueryParameter("source", NotificationSource.ACTIVATION_NOTIFICATION_FIRST_CARD_ADD.value)
            .build()
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = imageMessage
        }

        builder.setContentIntent(createPendingIntent(intent))

        val notification = builder.build()

        notificationManager.notify("de.belnoza.belnoza.activation", 91231081, notification)
        analytics.get().dispatch(
            ActivationNotificationFirstCardAddEvent()
        )
    }

    override fun dismissOfferLocationNotification(id: Int) {
        notificationManager.cancel("de.belnoza.belnoza.offer_location_notification", id)
    }

    override suspend fun showRemoteNotification(notification: RemoteNotification) {
        if (!permissionService.get().areNotificationsEnabled()) return
        if (!scope.await()) return
        if (userMigrationService.needsMigration()) return

        // Borders are trimmed before rounding, and only when an icon is present.
        val icon = notification.icon?.let { bitmap ->
            LogoIconFactory.createLogoBitmap(context, bitmap.trimBitmapBorder())
        }

        // The action URL is parsed as given. The fromPush extra travels with the pending intent to
        // whichever activity handles the URL.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(notification.actionUrl)
            putExtra("fromPush", true)
        }
        val actionUrl = createPendingIntent(intent)

        // The channel comes from the payload, unlike the other show methods, which hard-code their
        // channel ids.
        val builder = createNotificationBuilder(context, notification.channel.id)
        notification.title?.let { builder.setContentTitle(it) }
        builder.setContentText(notification.message)
        icon?.let { builder.setLargeIcon(it) }
        // Without an image, the style falls back to a BigTextStyle with no big text set.
        val style = notification.image?.let {
            NotificationCompat.BigPictureStyle().bigPicture(it)
        } ?: NotificationCompat.BigTextStyle()
        builder.setStyle(style)
        builder.setContentIntent(actionUrl)
        builder.setAutoCancel(true)
        val androidNotification = builder.build()
        notificationManager.notify(
            "de.belnoza.belnoza.remote_notification",
            notification.id,
            androidNotification
        )
    }

    /**
     * Not suspending, and checks only the permission: it skips the legacy-setting and migration
     * checks the other show methods use.
     */
    override fun showMigrationNotification(migration: MigrationNotification) {
        if (!permissionService.get().areNotificationsEnabled()) return

        val builder = createNotificationBuilder(context, "general")
        builder.setContentTitle(context.getString(migration.title))
        builder.setContentText(context.getString(migration.message))
        builder.setStyle(NotificationCompat.BigTextStyle())
        builder.setAutoCancel(true)
        // With only-alert-once, reposting under the same migration id updates the notification
        // without sound or vibration again.
        builder.setOnlyAlertOnce(true)
        // The displayed time is the migration's scheduled time, not the time of posting. The log
        // below compares the two after notify.
        builder.setWhen(migration.notificationTimeMillis)

        val imageMessage = Uri.Builder().scheme("cardwallet").authority("links.cardwallet.example").path("/migration-wall")
            .appendQueryParameter("source", "notification").build()
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = imageMessage
        }
        builder.setContentIntent(createPendingIntent(intent))

        val notification = builder.build()
        notificationManager.notify("de.belnoza.belnoza.migration", migration.id, notification)

        Logger2.log("NotificationServiceImpl: Current Time in Millis: ${System.currentTimeMillis()}. " +
                "Delivery time in Millis: ${migration.notificationTimeMillis}ms")
    }

    /**
     * Puts MainActivity's parent stack beneath the given intent, so pressing back after a tap
     * lands in the app. Every call uses request code 0 with FLAG_UPDATE_CURRENT, so intents that
     * are equal under filterEquals share one PendingIntent and the newest extras win.
     * FLAG_IMMUTABLE stops receivers from altering it, and the double-bang asserts the builder
     * returned one.
     */
    fun createPendingIntent(intent: Intent): PendingIntent {
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(intent)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
    }
}
