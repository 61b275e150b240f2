/*
 * Supplies the rows of a list widget's grid from the user's loyalty cards. On creation and on
 * every data-set change, it waits for the update guard, checks that the account is logged in, and
 * loads all cards with a blocking call. getViewAt draws each card's provider logo into a
 * fixed-size bitmap. It sets the row background from a pixel near the corner and attaches a
 * fill-in intent for that card. Services come from the service locator at construction; the card
 * and logo services are wrapped lazily, so each is first obtained on its first get.
 */
package app.widget.list

import account.AccountService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.graphics.ColorUtils
import app.di.ServiceComponent
import app.di.ServiceLocator
import app.di3.ServiceGraph
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.logo.LogoCache
import app.migration.update.UpdateGuard
import app.ui.logo.BitmapShapeDrawable
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import dto.json.ResourceProvider
import logging.Logger
import login.intent.IntentFactory

/**
 * layoutSize 1 selects the big item layout; any other value selects the small one.
 */
class ListWidgetRemoteViewsFactory(val context: Context, val layoutSize: Int) :
    RemoteViewsService.RemoteViewsFactory {
    val updateGuard: UpdateGuard
    val accountService: AccountService
    val providerLogoService: Lazy<LogoCache>
    val loyaltyCardService: Lazy<LoyaltyCardService>
    val widgetNavigator: IntentFactory
    /**
     * Replaced as a whole on each successful refresh and only cleared in place by onDestroy.
     */
    var cards = ArrayList<LoyaltyCardPlus>()

    init {
        val serviceComponent = ServiceLocator.instance as ServiceComponent
        val serviceGraph = serviceComponent.host as ServiceGraph
        updateGuard = serviceGraph.trackingProvider.get()
        accountService = serviceGraph.requireStorage()
        // DoubleCheck.lazy asks the provider at most once and returns the cached instance
        // afterwards.
        loyaltyCardService = DoubleCheck.lazy(serviceComponent.configProvider)
        providerLogoService = DoubleCheck.lazy(serviceComponent.metadataProvider)
        widgetNavigator = serviceComponent.settings
        Logger.debug("ListWidgetRemoteViews: RemoteView with size: $layoutSize")
    }

    fun updateCards() {
        // Blocks the calling thread until the guard completes, before any account or card access.
        updateGuard.blockingAwait()
        try {
            accountService.ensureLoggedIn()
        } catch (e: IllegalStateException) {
            Logger.error(e, "updateCardList aborted because account is not initialized")
            // The previous card list stays in place, so the widget keeps its old rows, or none on
            // the first load.
            return
        }
        // Takes only the first emission; later changes arrive through onDataSetChanged, not
        // through a live subscription.
        val cards = loyaltyCardService.get().observeAllCards().blockingFirst()
        // Copied into a new list, so clearing it in onDestroy does not touch the list the service
        // emitted.
        this.cards = ArrayList(cards)
        Logger.debug("ListWidgetRemoteViews: cards updated")
    }

    override fun onCreate() {
        Logger.debug("ListWidgetRemoteViews: ListWidgetRemoteViews on create")
        updateCards()
    }

    override fun onDataSetChanged() {
        Logger.debug("ListWidgetRemoteViews: On data set changed")
        updateCards()
    }

    override fun onDestroy() {
        Logger.debug("ListWidgetRemoteViews: on destroy")
        // After this, getCount returns 0 until the next refresh.
        cards.clear()
    }

    override fun getCount(): Int {
        val count = cards.size
        Logger.debug("ListWidgetRemoteViews: Card count $count cards")
        return count
    }

    override fun getViewAt(position: Int): RemoteViews {
        Logger.info("ListWidgetRemoteViews: getViewAt($position)")
        val packageName = context.packageName
        // Only one layout is used for a given factory, which matches getViewTypeCount returning 1.
        val row = if (layoutSize == 1) {
            RemoteViews(packageName, R.layout.widget_grid_item_big)
        } else {
            RemoteViews(packageName, R.layout.widget_grid_item_small)
        }
        // Any failure is logged and the row is returned with its layout defaults, so one bad card
        // shows a blank row instead of failing the whole list.
        try {
            val card = cards[position]
            val provider = card.provider
            val bitmap = providerLogoService.get().loadLogo(provider).blockingFirst()
            val hasLogo = provider is ResourceProvider.CustomProvider
            val drawable = BitmapShapeDrawable(bitmap, hasLogo)
            // The canvas is 600 by 360 for both layouts, and the drawable is stretched to fill it.
            val imgBitmap = Bitmap.createBitmap(600, 360, Bitmap.Config.ARGB_8888)
            val imgCanvas = Canvas(imgBitmap)
            drawable.setBounds(0, 0, imgCanvas.width, imgCanvas.height)
            drawable.draw(imgCanvas)
            row.setImageViewBitmap(R.id.store_logo, imgBitmap)
            row.setContentDescription(R.id.store_logo, provider.getName())
            // The pixel at (2, 2) is made fully opaque, for example 0x80FF0000 becomes 0xFFFF0000,
            // so the background matches the logo's edge.
            row.setInt(R.id.store_logo, "setBackgroundColor", ColorUtils.setAlphaComponent(imgBitmap.getPixel(2, 2), 255))
            // This intent is merged into the provider's template pending intent when the row is
            // tapped; CLEAR_TOP is added to it.
            val fillIntent = widgetNavigator.buildIntentFor(context, card.loyaltyCard.id.key())
            fillIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            row.setOnClickFillInIntent(R.id.screen, fillIntent)
        } catch (t: Throwable) {
            Logger.error(t, "ListWidgetRemoteViews: Could not getViewAt() position $position")
        }
        return row
    }

    /**
     * Returning null makes the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(i: Int): Long {
        // Positions past the end of the list get id 0; otherwise the id is the hash of the card's
        // id.
        return if (i >= cards.size || cards[i] == null) {
            0L
        } else cards[i].loyaltyCard.id.hashCode().toLong()
    }

    /**
     * Stable ids let the host match rows by id across refreshes.
     */
    override fun hasStableIds(): Boolean {
        return true
    }
}
