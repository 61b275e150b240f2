/*
 * Builds and posts the app's Android notifications, one show method per kind, each routed to one
 * of four channels that are registered when the service is constructed. Every show method except
 * the debug one first reads the user's notification setting and returns without posting when it is
 * off. Each method starts from a shared builder, adds its own text, images and tap intents, then
 * posts through NotificationManager under a fixed tag and an id. A later post with the same tag
 * and id replaces the earlier one, so cancel calls must pass both. Offer location, activation and
 * reactivation posts also report an analytics event after posting.
 */
package de.belnoza.services.notifications

import android.annotation.SuppressLint
import android.app.NotificationChannel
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
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.abtesting.ABOracle
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.ActivationNotificationDisplayedEvent
import de.belnoza.services.analytics.events.LocationNotificationDisplayedEvent
import de.belnoza.services.analytics.events.ReactivationNotificationDisplayedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.engagement.EngagementBroadcastReceiver
import de.belnoza.services.notifications.dtos.SelveVioNotification
import de.belnoza.services.notifications.dtos.DebugNotification
import de.belnoza.services.notifications.dtos.OfferLocationNotification
import de.belnoza.services.notifications.dtos.RemoteNotification
import de.belnoza.services.settings.SettingsService
import de.belnoza.belnoza.R
import de.belnoza.ui.main.MainActivity
import de.belnoza.util.ImageCropper

import unnamed.BitmapShape
import unnamed.ShapedBitmapDrawable
import unnamed.avs

/**
 * Lint's NewApi warnings are suppressed for the whole class, and channel creation guards itself
 * with its own SDK_INT check.
 */
@SuppressLint("NewApi")
class NotificationServiceImpl(private val context: Context,
                              private val notificationManager: NotificationManager,
                              private val oracle: ABOracle,
                              private val analytics: avs<Analytics>,
                              private val settingsService: avs<SettingsService>) : NotificationService {

    /**
     * Channels are registered during construction, before any show method can post to them.
     */
    init {
        setupChannels()
    }

    /**
     * The setting is read on every call rather than cached, so a change applies to the next show
     * call. Cancel methods and showDebugNotification never consult it.
     */
    private fun isNotificationsEnabled() = settingsService.get().isNotificationsEnabled

    companion object {
        /**
         * These fixed ids are used with NOTIFICATION_TAG_ACTIVATION. Activation and reactivation
         * share that tag but differ in id, so both can be visible at once.
         */
        const val ACTIVATION_NOTIFICATION_ID = 91231081
        const val REACTIVATION_NOTIFICATION_ID = 91231033

        private const val NOTIFICATION_TAG_REMOTE = "de.belnoza.belnoza.remote_notification"
        private const val NOTIFICATION_TAG_OFFER_LOCATION_NOTIFICATON = "de.belnoza.belnoza.offer_location_notification"
        /**
         * This holds the same string as the offer location tag. Card assistant and offer location
         * notifications therefore share one tag, and an id posted by either replaces a
         * notification of the other with that id.
         */
        private const val NOTIFICATION_TAG_CARD_ASSISTANT = "de.belnoza.belnoza.offer_location_notification"
        private const val NOTIFICATION_TAG_DEBUG = "de.belnoza.belnoza.debug"
        private const val NOTIFICATION_TAG_ACTIVATION = "de.belnoza.belnoza.activation"

        private const val NOTIFICATION_CHANNEL_OFFERS = "offers"
        private const val NOTIFICATION_CHANNEL_GENERAL = "general"
        private const val NOTIFICATION_CHANNEL_CARD_ASSISTANT = "card_assistant"
        private const val NOTIFICATION_CHANNEL_DEBUG = "debug"

        /**
         * The large icon's edge length in density-independent pixels; createLargeIcon converts it
         * to pixels.
         */
        private const val NOTIFICATION_ICON_SIZE_LARGE = 64

        /**
         * Renders a logo into a round, square bitmap sized for a notification's large icon. The
         * size is 64 dp times the screen density, rounded by adding 0.5 before truncation: density
         * 2.0 gives 128.5, so 128 px, and 2.625 gives 168.5, so 168 px. The drawable is clamped,
         * bounded to the full square and given border width 1, then drawn onto a new ARGB_8888
         * bitmap.
         */
        fun createLargeIcon(context: Context, logo: Bitmap): Bitmap {
            val resources = context.resources
            val sizePx = (NOTIFICATION_ICON_SIZE_LARGE * resources.displayMetrics.density + 0.5f).toInt()
            val shapedDrawable = ShapedBitmapDrawable(logo, BitmapShape.Kind.ROUND).apply {
                setTileMode(Shader.TileMode.CLAMP)
                setBounds(0, 0, sizePx, sizePx)
                setBorderWidth(1)
            }

            val output = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            shapedDrawable.draw(canvas)
            return output
        }
    }

    /**
     * Channels exist only from Android O (API 26) onward, so earlier versions return here and rely
     * on the builder settings alone. All four channels get default importance and names from
     * string resources. Creating a channel whose id already exists does not reset settings the
     * user changed for it, so this can run on every construction.
     */
    private fun setupChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val selveVioChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_CARD_ASSISTANT,
            context.getString(R.string.card_assistant_title),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val offersChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_OFFERS,
            context.getString(R.string.section_offers),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val generalChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_GENERAL,
            context.getString(R.string.section_general),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // the debug channel is built and registered like the others
        val debugChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_DEBUG,
            context.getString(R.string.section_debug),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager.createNotificationChannel(selveVioChannel)
        notificationManager.createNotificationChannel(offersChannel)
        notificationManager.createNotificationChannel(generalChannel)
        notificationManager.createNotificationChannel(debugChannel)
    }

    /**
     * Posts an offer alert on the offers channel under the offer-location tag and notification.id.
     * The icon and image are optional and skipped when null. The analytics event is sent only
     * after notify returns, so nothing is reported when notifications are disabled.
     */
    override fun showOfferLocationNotification(notification: OfferLocationNotification, offer: Offer) {
        if (!isNotificationsEnabled()) {
            return
        }

        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_OFFERS)
            .a(notification.title)
            .b(notification.message)

        // The icon is reshaped into the round large icon. When an image is present, it becomes a
        // big-picture style for the expanded view.
        notification.icon?.let { builder.setLargeIcon(createLargeIcon(context, it)) }
        notification.image?.let { builder.setStyle(NotificationCompat.BigPictureStyle().a(it)) }

        builder.a(notification.action)
        builder.b(notification.dismissAction)

        builder.a(true)

        val builtNotification = builder.build()
        notificationManager.notify(
            NOTIFICATION_TAG_OFFER_LOCATION_NOTIFICATON,
            notification.id, builtNotification
        )

        analytics.get().trigger(LocationNotificationDisplayedEvent(offer))
    }

    /**
     * Uses the same tag as the show path; the id must be the one the notification was posted with.
     */
    override fun cancelOfferLocationNotification(offerId: Int) {
        notificationManager.cancel(
            NOTIFICATION_TAG_OFFER_LOCATION_NOTIFICATON,
            offerId
        )
    }

    /**
     * Shows a card assistant prompt on its own channel, with the provider name in the title and an
     * extra "not here" action that fires notHereAction. Unlike the offer alert, the provider logo
     * is always turned into a large icon, and no analytics event is sent.
     */
    override fun showSelveVioNotification(notification: SelveVioNotification) {
        if (!isNotificationsEnabled()) {
            return
        }

        val bitmap = createLargeIcon(context, notification.providerLogo)

        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_CARD_ASSISTANT)
            .a(context.getString(R.string.notification_display_card_title, notification.providerName))
            .b(context.getString(R.string.notification_display_card_text))
            .setLargeIcon(bitmap)
            .addAction(
                R.drawable.ic_cancel_white_24dp,
                context.getString(R.string.notification_not_here),
                notification.notHereAction
            )
            .b(notification.dismissAction)
            .a(notification.action)
            .a(true)
            .b(true)

        val builtNotification = builder.build()
        notificationManager.notify(
            NOTIFICATION_TAG_CARD_ASSISTANT,
            notification.id, builtNotification
        )
    }

    /**
     * Cancels with the offer-location tag constant. Because that constant holds the same string as
     * NOTIFICATION_TAG_CARD_ASSISTANT, it matches what showSelveVioNotification posted with the
     * same id.
     */
    override fun cancelSelveVioNotification(id: Int) {
        notificationManager.cancel(
            NOTIFICATION_TAG_OFFER_LOCATION_NOTIFICATON,
            id
        )
    }

    /**
     * Shows a push whose tap opens notification.actionUrl as an ACTION_VIEW intent on top of
     * MainActivity's parent stack, with the fromPush extra set to true. The optional icon is first
     * cropped by ImageCropper, then shaped round.
     */
    override fun showRemoteNotification(notification: RemoteNotification) {
        if (!isNotificationsEnabled()) {
            return
        }

        val icon = notification.icon?.let {
            createLargeIcon(context, ImageCropper.crop(it))
        }

        val resultIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(notification.actionUrl)
            putExtra("fromPush", true)
        }
        val resultPendingIntent = createMainActivityStackBuilder(resultIntent)

        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_OFFERS)
            .a(notification.title)
            .b(notification.message)

        icon?.let { builder.setLargeIcon(icon) }
        notification.image?.let { builder.setStyle(NotificationCompat.BigPictureStyle().a(it)) }
        builder.a(resultPendingIntent)
        builder.a(true)

        val builtNotification = builder.build()

        // Posted under the remote tag, so remote ids never collide with offer or debug
        // notifications that use the same number.
        notificationManager.notify(NOTIFICATION_TAG_REMOTE, notification.id, builtNotification)
    }

    override fun showActivationNotification(title: String, content: String) {
        if (!isNotificationsEnabled()) return

        val notificationTapIntent = android.content.Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.Builder()
                .scheme("belnoza")
                .authority("cards")
                .appendQueryParameter(
                    "source",
                    MixpanelInterface.AppStartFromSourceSource.ACTIVATION_NOTIFICATION___FIRST_CARD_ADD.toString()
                )
                .build()
        }

        val notificationTapStackBuilder = createMainActivityStackBuilder(notificationTapIntent)

        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_GENERAL)
            .a(title)
            .b(content)
            .setStyle(NotificationCompat.BigTextStyle().a(content))
            .a(true)
            .a(notificationTapStackBuilder)

        // A nonzero group in the first_card_notification_later test adds a Later action that
        // broadcasts the reschedule action to EngagementBroadcastReceiver. Group 0 gets no such
        // button.
        if (oracle.getGroupForTest("first_card_notification_later") != 0) {
            val rescheduleIntent = Intent(context, EngagementBroadcastReceiver::class.java).apply {
                action = "de.belnoza.belnoza.reschedule.notification.activation"
            }
            // Seconds since the epoch, truncated to Int, serve as the request code. Calls in
            // different seconds therefore create separate pending intents, while two calls within
            // the same second share one.
            val rescheduleNotificationId = (System.currentTimeMillis() / 1000).toInt()
            val laterIntent = PendingIntent.getBroadcast(
                context,
                rescheduleNotificationId,
                rescheduleIntent,
                0
            )
            builder.addAction(R.drawable.ic_update_black_24dp, context.getString(R.string.later), laterIntent)
        }

        val notification = builder.build()

        // Always uses the fixed activation id, so a repeated call replaces the visible reminder
        // instead of adding a second one.
        notificationManager.notify(
            NOTIFICATION_TAG_ACTIVATION,
            ACTIVATION_NOTIFICATION_ID,
            notification
        )
        analytics.get().trigger(ActivationNotificationDisplayedEvent())
    }

    /**
     * Removes only the activation reminder. The reactivation one shares the tag but has a
     * different id, so it stays.
     */
    override fun cancelActivationNotification() {
        notificationManager.cancel(NOTIFICATION_TAG_ACTIVATION, ACTIVATION_NOTIFICATION_ID)
    }

    /**
     * Reminds inactive users, with the app name as title, fixed text from resources, and a tap
     * that opens the cards deep link tagged with the reactivation source. Within this class, only
     * cancelAllNotifications removes it.
     */
    override fun showReactivationNotification() {
        if (!isNotificationsEnabled()) return
        val notificationTapIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.Builder()
                .scheme("belnoza")
                .authority("cards")
                .appendQueryParameter(
                    "source",
                    MixpanelInterface.AppStartFromSourceSource.REACTIVATION_NOTIFICATION___INACTIVE_USER.toString()
                )
                .build()
        }
        val notificationTapStackBuilder = createMainActivityStackBuilder(notificationTapIntent)

        val text = context.getString(R.string.late_reactivation_notification_text)
        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_GENERAL)
            .a(context.getString(de.belnoza.common.R.string.app_name))
            .b(text)
            .setStyle(NotificationCompat.BigTextStyle().a(text))
            .a(true)
            .a(notificationTapStackBuilder)

        val notification = builder.build()
        notificationManager.notify(
            NOTIFICATION_TAG_ACTIVATION,
            REACTIVATION_NOTIFICATION_ID,
            notification
        )
        analytics.get().trigger(ReactivationNotificationDisplayedEvent())
    }

    /**
     * Posted regardless of the user's notification setting, on the debug channel; tapping opens
     * MainActivity with its parent stack.
     */
    override fun showDebugNotification(notification: DebugNotification) {
        val builder = createBuilderWithDefaults(context, NOTIFICATION_CHANNEL_DEBUG)
            .a(notification.title)
            .b(notification.message)
            .a(true)
            .a(createMainActivityStackBuilder(Intent(context, MainActivity::class.java)))

        val builtNotification = builder.build()
        notificationManager.notify(
            NOTIFICATION_TAG_DEBUG, notification.id,
            builtNotification
        )
    }

    /**
     * Clears every notification this app has posted, whatever its tag or channel.
     */
    override fun cancelAllNotifications() {
        notificationManager.cancelAll()
    }

    /**
     * Provides the shared starting point for every show method and reads the vibration resource on
     * each call. The pattern comes from resources as ints and is widened to longs because
     * setVibrate takes a long array; by Android convention it alternates wait and vibrate
     * durations in milliseconds, starting with a wait. Lights blink green, 500 ms on and 500 ms
     * off. On Android O and later, the channel's settings take precedence over these vibration and
     * light values.
     */
    private fun createBuilderWithDefaults(context: Context, channel: String): NotificationCompat.Builder {
        val vibrationPatternRaw = context.resources.getIntArray(R.array.vibration)
        val vibrationPattern = vibrationPatternRaw.map { it.toLong() }.toLongArray()

        return NotificationCompat.Builder(context, channel)
            .a(R.drawable.icon_notification)
            .b(Color.WHITE)
            .setVibrate(vibrationPattern)
            .setLights(Color.GREEN, 500, 500)
            .d(ContextCompat.c(context, R.color.ic_launcher_background))
    }

    /**
     * Wraps the intent in a PendingIntent that starts it on top of MainActivity's declared parent
     * activities. With request code 0 and FLAG_UPDATE_CURRENT, intents that are equal apart from
     * extras share one PendingIntent whose extras are replaced by the newest call. Different data
     * URIs keep remote, activation and reactivation taps apart. The !! throws if the builder
     * returns null.
     */
    fun createMainActivityStackBuilder(resultIntent: Intent): PendingIntent {
        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.a(resultIntent)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!
    }
}
