/*
 * Posts the app's Android notifications (remote pushes, card and pass assistant alerts,
 * offer-location alerts, activation and reactivation reminders) and cancels them by tag and id.
 * Construction registers the notification channels on API 26 and later. Each show method first
 * checks the notification permission, then awaits the shared lazily started legacy-enabled flag,
 * then builds from the common builder in the companion. Some show methods also render a logo
 * through LogoRenderer, and some wrap their tap target with createPendingIntent. isAllowed checks
 * a channel's importance, and getHistory and canGoBack are built on it.
 */
package app.navigation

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
import app.analytics.events.ActivationNotificationForSecondCardShownEvent
import app.analytics.events.ActivationNotificationShownEvent
import app.analytics.events.LocationNotificationDisplayedEvent
import app.channels.ChannelCompat
import app.channels.general.GeneralChannelFactory
import app.channels.offers.OffersChannelFactory
import app.drawable.RoundedLogoDrawable
import app.events.appstart2.AppStartSource
import app.factories.EventSink
import app.graphics.SelveVioChannels
import app.graphics.GiftCardChannels
import app.graphics.LoyaltyCardChannels
import app.notification.NotificationChannel2
import app.notification.NotificationItem
import app.notification.OfferNotification
import app.notification.RemoteNotification
import app.offer.model.Offer
import app.permission.PermissionProvider
import app.services.FeatureAvailabilityService
import app.settings4.SettingsService
import de.belnoza.belnoza.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import n3.m_2
import n3.p_2
import n3.x_2
import util.trimBitmapBorder

class NotificationServiceImpl(
    private val context: Context,
    private val notificationManager: p_2,
    private val analytics: dagger.Lazy<EventSink>,
    private val settingsService: dagger.Lazy<SettingsService>,
    private val featureAvailabilityService: dagger.Lazy<FeatureAvailabilityService>,
    private val permissionService: dagger.Lazy<PermissionProvider>,
) : Navigator {

    /**
     * Starts only on the first await, and the result is kept for the life of this instance, so a
     * settings change after that await is not seen. When the notifications feature is unavailable
     * the flag is true, so only the permission check can block a notification.
     */
    private val isNotificationsEnabledLegacy: Deferred<Boolean> = GlobalScope.async(start = CoroutineStart.LAZY) {
        if (!featureAvailabilityService.get().isNotificationsAvailable) true else settingsService.get().isNotificationsEnabledLegacy()
    }

    /**
     * Runs during construction, so the channels are registered before any show method can post to
     * them.
     */
    init {
        //create all notification channels if necessary (needs at least api 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The array holds nullable entries: the fifth slot is always null, and the gift card
            // slot is null when that feature is off.
            val channels = arrayOf<NotificationChannel?>(
                run {
                    // ensureAvailable is called again before every factory call, not once for the
                    // whole block.
                    ChannelCompat.ensureAvailable()
                    SelveVioChannels.createSelveVioChannel(
                        context.getString(R.string.section_card_assistant),
                    ).apply {
                        description = context.getString(R.string.section_card_assistant_description)
                    }
                },

                run {
                    ChannelCompat.ensureAvailable()
                    LoyaltyCardChannels.createLoyaltyCardChannel(
                        context.getString(R.string.section_loyalty_card),
                    ).apply {
                        description = context.getString(R.string.section_loyalty_card_description)
                    }
                },

                run {
                    ChannelCompat.ensureAvailable()
                    OffersChannelFactory.createOffersChannel(
                        context.getString(R.string.section_offers),
                    ).apply {
                        description = context.getString(R.string.section_offers_description)
                    }
                },

                run {
                    ChannelCompat.ensureAvailable()
                    GeneralChannelFactory.createGeneralChannel(
                        context.getString(R.string.section_general),
                    ).apply {
                        description = context.getString(R.string.section_general_description)
                    }
                },

                null,

                if (featureAvailabilityService.get().isGiftCardAvailable) {
                    ChannelCompat.ensureAvailable()
                    GiftCardChannels.createGiftCardChannel(
                        context.getString(R.string.section_gift_card),
                    ).apply {
                        description = context.getString(R.string.section_gift_card_description)
                    }
                } else {
                    null
                },
            )
            val channelList = gc.b_2.o(channels)
            // This repeats the enclosing API 26 check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                p_2.b_2.d(notificationManager.b, channelList)
            }
        }
    }

    /**
     * Returns without posting when permission is missing or the legacy flag is false. The icon
     * border is trimmed before rendering, and the icon is skipped entirely when the notification
     * has none.
     */
    override suspend fun showRemoteNotification(notification: RemoteNotification) {
        if (!permissionService.get().isNotificationPermissionGranted()) return
        if (!isNotificationsEnabledLegacy.await()) return
        val icon = notification.icon?.let {
            LogoRenderer.renderLogo(context, it.trimBitmapBorder())
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(notification.actionUrl)

            // The tap intent opens actionUrl as ACTION_VIEW and carries the boolean extra
            // "fromPush" set to true.
            putExtra("fromPush", true)
        }

        val pendingIntent = createPendingIntent(intent)

        val channelId = notification.channel.id
        val notificationBuilder = newNotificationBuilder(context, channelId).apply {
            if (notification.title != null) {
                i(notification.title)
            }
            h(notification.message)
            if (icon != null) {
                l(icon)
            }
            // The style type depends only on whether an image is present: m_2.b_2 is given the
            // image, and m_2.c_2 is used without one.
            val style: m_2.f_2 = if (notification.image != null) {
                m_2.b_2().apply { e(notification.image) }
            } else {
                m_2.c_2()
            }
            q(style)
            g(pendingIntent)
            d(true)
        }

        // Posted under the remote_notification tag with the push's own id, so remote pushes use a
        // separate tag from the location and activation ones.
        notificationManager.b(
            "com.example.walletapp.remote_notification", notification.id, notificationBuilder.b()
        )
    }

    /**
     * Cancels the notification under the offer_location_notification tag whose id equals the
     * argument; selectTab does the same.
     */
    override fun setSelectedTab(selectedTab: Int) {
        notificationManager.b.cancel("com.example.walletapp.offer_location_notification", selectedTab)
    }

    override fun canGoBack(): Boolean {
        return isAllowed(NotificationChannel2.CARD_ASSISTANT)
    }

    /**
     * 91231081 is the id used by showActivationNotification; the reactivation id 91231033 is not
     * cancelled here.
     */
    override fun clearBackStack() {
        notificationManager.b.cancel("com.example.walletapp.activation", 91231081)
    }

    override suspend fun showSelveVioNotification(item: NotificationItem) {
        if (!permissionService.get().isNotificationPermissionGranted()) return
        if (!isNotificationsEnabledLegacy.await()) return
        val icon = LogoRenderer.renderLogo(context, item.logo)

        val notificationBuilder = newNotificationBuilder(context, "card_assistant")

        // For a Pass, item.transit is a string resource id that is resolved first and then
        // formatted into the title along with the label.
        val title = when (item) {
            is NotificationItem.Pass -> context.getString(
                R.string.notification_display_pass_title,
                context.getString(item.transit),
                item.label,
            )
            is NotificationItem.Card -> context.getString(R.string.notification_display_card_title, item.label)
        }
        val text = when (item) {
            is NotificationItem.Pass -> item.description
            is NotificationItem.Card -> context.getString(R.string.notification_display_card_text)
        }

        notificationBuilder.apply {
            // Only Card items get the extra "not here" button with the dismiss icon; Pass items
            // get none.
            val notHereAction = when (item) {
                is NotificationItem.Card -> {
                    R.drawable.ic_notification_card_assistant_dismiss_24dp to item.notHereAction
                }

                is NotificationItem.Pass -> {
                    null
                }
            }
            i(title)
            h(text)
            l(icon)
            notHereAction?.let {
                a(
                    it.first,
                    context.getString(R.string.notification_not_here),
                    it.second
                )
            }
            k(item.dismissAction)
            g(item.action)
            d(true)
            n()
        }

        // This shares the offer_location_notification tag with showOfferLocationNotification, and
        // both are keyed by their item ids.
        notificationManager.b(
            "com.example.walletapp.offer_location_notification", item.id, notificationBuilder.b()
        )
    }

    /**
     * Walks every NotificationChannel2 entry in declaration order and keeps the allowed ones; the
     * list from map is thrown away, since only the add calls matter. The result is empty when
     * permission is missing.
     */
    override fun getHistory(): ArrayList<NotificationChannel2> {
        val history = arrayListOf<NotificationChannel2>()
        NotificationChannel2.entries.map { notificationType ->
            if (isAllowed(notificationType)) {
                history.add(notificationType)
            }
        }
        return history
    }

    override suspend fun showReactivationNotification(url: String) {
        if (!permissionService.get().isNotificationPermissionGranted()) return
        if (!isNotificationsEnabledLegacy.await()) return
        // The url is only shown as the message text; tapping opens the fixed cards link built
        // below.
        val title = context.getString(R.string.belnoza_app_name)
        val message = url

        val notificationBuilder =
            newNotificationBuilder(context, "general").apply {
                i(title)
                h(message)
                q(m_2.c_2().apply { e(message) })
                d(true)
            }

        val sourceName = AppStartSource.REACTIVATION_NOTIFICATION_INACTIVE_USER.label

        val uri = Uri.Builder()
            .scheme("walletapp")
            .authority("cards")
            .appendQueryParameter("source", sourceName)
            .build()

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = uri
        }

        val pendingIntent = createPendingIntent(intent)

        notificationBuilder.apply { g(pendingIntent) }

        notificationManager.b(
            "com.example.walletapp.activation",
            91231033,
            notificationBuilder.b()
        )
        // Dispatched only after posting, so the early returns send no analytics event.
        analytics.get().dispatch(ActivationNotificationShownEvent(1))
    }

    override fun goBack() {
        // Unlike selectTab and clearBackStack, this cancels with no tag or id filter.
        notificationManager.b.cancelAll()
    }

    override fun selectTab(selectedTab: Int) {
        notificationManager.b.cancel("com.example.walletapp.offer_location_notification", selectedTab)
    }

    override suspend fun showOfferLocationNotification(
        item: OfferNotification,
        offer: Offer,
    ) {
        // Title, icon and image are each optional and are simply skipped when null; the message is
        // always set.
        if (!permissionService.get().isNotificationPermissionGranted()) return
        if (!isNotificationsEnabledLegacy.await()) return
        val title = item.title
        val text = item.message

        val notificationBuilder =
            newNotificationBuilder(context, "offers").apply {
                if (title != null) {
                    i(title)
                }
                h(text)
                item.icon?.let { largeIcon ->
                    l(LogoRenderer.renderLogo(context, largeIcon))
                }
                item.image?.let {
                    val notificationStyle = m_2.b_2().apply { e(it) }
                    q(notificationStyle)
                }

                g(item.action)
                k(item.dismissAction)
                d(true)
            }

        notificationManager.b(
            "com.example.walletapp.offer_location_notification",
            item.id,
            notificationBuilder.b()
        )
        // The event carries the offer that was passed in, not the notification item.
        analytics.get().dispatch(LocationNotificationDisplayedEvent(offer))
    }

    /**
     * On API 26 and later, three things must all hold: permission is granted, a channel with that
     * id was registered, and the channel's importance is not IMPORTANCE_NONE. So a user-muted
     * channel, or a gift card channel that was never created, gives false. Below API 26 only the
     * permission counts. The legacy flag is not consulted.
     */
    override fun isAllowed(channel: NotificationChannel2): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                p_2.b_2.i(notificationManager.b, channel.id)
            } else {
                null
            }
            permissionService.get().isNotificationPermissionGranted()
                    && notificationChannel != null
                    && notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            permissionService.get().isNotificationPermissionGranted()
        }
    }

    override suspend fun showActivationNotification(
        title: String,
        text: String,
    ) {
        if (!permissionService.get().isNotificationPermissionGranted()) return
        if (!isNotificationsEnabledLegacy.await()) return
        val notificationBuilder =
            newNotificationBuilder(context, "general").apply {
                i(title)
                h(text)
                q(m_2.c_2().apply { e(text) })
                d(true)
            }

        // The same cards link as the reactivation notification, but the source label comes from
        // ACTIVATION_NOTIFICATION_FIRST_CARD_ADD.
        val source = AppStartSource.ACTIVATION_NOTIFICATION_FIRST_CARD_ADD
        val sourceName = source.label
        val uri = Uri.Builder()
            .scheme("walletapp")
            .authority("cards")
            .appendQueryParameter("source", sourceName)
            .build()

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = uri
        }

        val pendingIntent = createPendingIntent(intent)
        notificationBuilder.g(pendingIntent)

        // The fixed id 91231081 lets clearBackStack remove this notification later.
        notificationManager.b(
            "com.example.walletapp.activation",
            91231081,
            notificationBuilder.b()
        )

        // The event class and its argument 0 differ from the reactivation event, which sends 1.
        analytics.get().dispatch(ActivationNotificationForSecondCardShownEvent(0))
    }

    /**
     * The !! throws a NullPointerException if no PendingIntent comes back, and that propagates out
     * of the calling show method.
     */
    fun createPendingIntent(intent: Intent): PendingIntent {
        val taskStackBuilder = x_2.p(context)
        taskStackBuilder.i()
        taskStackBuilder.h(intent)
        return taskStackBuilder.s()!!
    }

    object LogoRenderer {
        /**
         * Draws the logo through RoundedLogoDrawable onto a new square bitmap that is 64 dp on
         * each side. A new bitmap is created on every call.
         */
        fun renderLogo(context: Context, logo: Bitmap): Bitmap {
            val logoSizeDp = 64
            // This converts dp to px, rounding to nearest. Example: at density 2.625, 64 × 2.625 +
            // 0.5 = 168.5, which truncates to 168 px; at density 1.5 the result is 96 px.
            val logoSizePx = (logoSizeDp * context.resources.displayMetrics.density + 0.5f).toInt()
            val borderWidth = 1

            val logoDrawable = RoundedLogoDrawable(logo)
            logoDrawable.setTileMode(Shader.TileMode.CLAMP)
            // The bounds cover the whole target bitmap, so the drawable fills it edge to edge.
            logoDrawable.setBounds(0, 0, logoSizePx, logoSizePx)
            logoDrawable.setBorderWidth(borderWidth)

            val bitmap = Bitmap.createBitmap(logoSizePx,
                logoSizePx,
                Bitmap.Config.ARGB_8888
            )
            val backgroundCanvas = Canvas(bitmap)
            logoDrawable.draw(backgroundCanvas)
            return bitmap
        }
    }

    private companion object {

        /**
         * Every notification starts from this shared base with the same small icon, default sound,
         * vibration pattern, light setting and color, and each caller then adds its own content.
         */
        fun newNotificationBuilder(
            context: Context,
            channelId: String,
        ): m_2.d_2 {

            return m_2.d_2(context, channelId).apply {
                p(R.drawable.icon_notification)
                j(android.app.Notification.DEFAULT_SOUND)
                //VIBRATION
                val vibrationSettings = context.resources.getIntArray(R.array.vibration)
                // The resource holds ints, which are widened one by one to Long; for example, [0,
                // 300] becomes [0L, 300L].
                val vibrationSettingsLongArray =
                    vibrationSettings.map { it.toLong() }.toLongArray()
                s(vibrationSettingsLongArray)

                //COLOR LIGHT
                m(Color.GREEN, 500, 500)

                f(o3.a_2.b(context, R.color.color_on_notification_icon))
            }
        }
    }
}
