/*
 * Supplies one widget row per loyalty card to the collection bound by the widget's remote adapter.
 * onDataSetChanged reloads the card list synchronously, and getCount, getItemId and getViewAt all
 * read that list. A pending migration leaves the list empty, and an unavailable account leaves it
 * as it was. Each row draws the provider logo into a bitmap, paints an opaque background from one
 * of its pixels, and sets a fill-in intent that opens the card. Services are taken from the
 * registry at construction; the card and logo services are wrapped with DoubleCheck.lazy, so each
 * is created on first get() and then reused.
 */
package widget.cardlist

import de.belnoza.belnoza.R
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.graphics.ColorUtils

import dagger.Lazy
import dagger.internal.DoubleCheck
import kotlinx.coroutines.runBlocking

import app.navigation.WidgetIntentProvider
import app.registry.AppServices
import app.registry.ServiceRegistry
import app.settings3.AppComponentImpl
import app.migration2.UpdateGuard
import account.AccountService
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import migrate.MigrationService
import dto.json.ResourceProvider
import drawables.CropDrawable
import logo.ProviderLogoService

import app.logging.Logger2

import java.util.ArrayList

/**
 * layoutType 1 selects the large item layout; 0 and any other value select the regular one.
 */
class ListWidgetRemoteViews(private val context: Context, private val layoutType: Int) : RemoteViewsService.RemoteViewsFactory {

    private var cards: ArrayList<LoyaltyCardPlus> = ArrayList()
    private val updateGuard: UpdateGuard
    private val accountService: AccountService
    private val loyaltyCardService: Lazy<LoyaltyCardService>
    private val providerLogoService: Lazy<ProviderLogoService>
    private val widgetNavigator: WidgetIntentProvider
    private val userMigrationService: MigrationService

    init {
        val services = ServiceRegistry.instance as AppServices
        val appComponent = services.appComponent as AppComponentImpl
        updateGuard = appComponent.updateGuard.get()
        accountService = appComponent.accountService()
        loyaltyCardService = DoubleCheck.lazy(services.provideLoyaltyService)
        providerLogoService = DoubleCheck.lazy(services.provideProviderService)
        widgetNavigator = services.widgetNavigator
        userMigrationService = appComponent.userMigrationService.get()
        Logger2.debug("ListWidgetRemoteViews: RemoteView with size: $layoutType")
    }

    override fun getCount(): Int {
        Logger2.debug("ListWidgetRemoteViews: Card count ${cards.size} cards")
        return cards.size
    }

    /**
     * The id is the hash of the card's path, so with hasStableIds true a card keeps its id across
     * reloads. A position past the end yields 0.
     */
    override fun getItemId(pos: Int): Long {
        return if (pos < cards.size && cards[pos] != null) {
            cards[pos].loyaltyCard.path.hashCode().toLong()
        } else {
            0
        }
    }


    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewAt(position: Int): RemoteViews {
        Logger2.verbose("ListWidgetRemoteViews: getViewAt($position)")
        val item = when (layoutType) {
            0 -> RemoteViews(context.packageName, R.layout.item_card)
            1 -> RemoteViews(context.packageName, R.layout.item_card_large)
            else -> RemoteViews(context.packageName, R.layout.item_card)
        }
        try {
            val loyaltyCardPlus = cards[position]
            val provider = loyaltyCardPlus.provider
            // blockingGet() waits for the logo. The factory runs this off the main thread, so
            // blocking here does not stall the UI.
            val providerLogo = providerLogoService.get().getLogo(provider).blockingGet()
            val drawable = CropDrawable(providerLogo, provider is ResourceProvider.CustomProvider)
            // The bitmap is always 600×360 pixels, whatever the logo's own size, and the drawable
            // is bounded to fill it completely.
            val bitmap = Bitmap.createBitmap(600, 360, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            item.setImageViewBitmap(
                R.id.widget_list_item_image,
                bitmap
            )
            item.setContentDescription(R.id.widget_list_item_image, provider.name)
            // The background takes the pixel at (2, 2) with alpha forced to 0xFF. For example, a
            // transparent 0x00FFFFFF becomes opaque white 0xFFFFFFFF.
            item.setInt(R.id.widget_list_item_image, "setBackgroundColor", (ColorUtils.setAlphaComponent(bitmap.getPixel(2, 2), 0xFF)))
            // This fill-in intent is merged into the widget's click template, so a tap opens this
            // card's path.
            val fillInIntent = widgetNavigator.widgetCardIntent(context, loyaltyCardPlus.loyaltyCard.path.asString())
            fillInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            item.setOnClickFillInIntent(R.id.widget_list_item, fillInIntent)
        } catch (e: Throwable) {
            Logger2.error(e, "ListWidgetRemoteViews: Could not getViewAt() position $position")
        }
        return item
    }

    override fun getViewTypeCount(): Int = 1

    override fun hasStableIds(): Boolean = true

    override fun onCreate() {
        Logger2.debug("ListWidgetRemoteViews: ListWidgetRemoteViews on create")
    }

    override fun onDataSetChanged() {
        Logger2.debug("ListWidgetRemoteViews: On data set changed")
        // runBlocking lets this synchronous callback call the suspending needsMigration() and
        // return only after the list is updated.
        runBlocking {
            if (userMigrationService.needsMigration()) {
                // An empty list gives a count of zero, so the widget shows its empty view.
                cards.clear()
                return@runBlocking
            }

            // Waits until the update guard completes before reading account or card data.
            updateGuard.blockingAwait()
            try {
                accountService.ensureAccountAvailable()
            } catch (e: IllegalStateException) {
                Logger2.error(e, "updateCardList aborted because account is not initialized")
                // Returning here keeps the previously loaded cards.
                return@runBlocking
            }
            // Only the first emission is used, copied into a new list that replaces the old
            // reference.
            cards = ArrayList(loyaltyCardService.get().observeCards().blockingFirst())
            Logger2.debug("ListWidgetRemoteViews: cards updated")
        }
    }

    override fun onDestroy() {
        Logger2.debug("ListWidgetRemoteViews: on destroy")
        cards.clear()
    }
}
