package de.belnoza.widgets.singlecard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyModel

import de.belnoza.base.BaseActivity
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.passbook.PassPlus
import de.belnoza.services.passbook.PassService
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.belnoza.R
import de.belnoza.ui.main.cardlist.models.CardEpoxyModel
import de.belnoza.ui.main.cardlist.models.EpoxyHeaderModel
import de.belnoza.ui.main.cardlist.models.PassEpoxyModel
import de.belnoza.util.ShortcutHelper

import javax.inject.Inject

import unnamed.avs
import unnamed.bak
import unnamed.bbj
import unnamed.bbl
import unnamed.bkc
import unnamed.bkg
import unnamed.cgk

class WidgetCardListActivity : BaseActivity() {

    @Inject lateinit var storeCardService: avs<LoyaltyCardService>
    @Inject lateinit var storeManager: avs<ProviderManager>
    @Inject lateinit var providerLogoService: avs<LoyaltyProviderLogoService>
    @Inject lateinit var passService: avs<PassService>

    private val compositeDisposable = bbl()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cgk.b("$LOG_TAG: Single Card Widget onCreate")
        setContentView(R.layout.card_list_fragment)

        supportActionBar?.a(R.string.widget_single_card)
        // The result starts as canceled, so leaving the screen without picking anything reports
        // RESULT_CANCELED. Only publishShortcut replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        // A fresh adapter and feed subscription are built on every resume. The subscription is
        // held in compositeDisposable, which onPause handles.
        val adapter = WidgetCardListEpoxyAdapter()
        // The adapter and the layout manager both use CARD_LIST_COLUMN_COUNT (2), so the span
        // lookup sizes items against the same two-column grid.
        adapter.setSpanCount(CARD_LIST_COLUMN_COUNT)

        val gridLayoutManager = GridLayoutManager(applicationContext, CARD_LIST_COLUMN_COUNT)
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup

        val cardListRecyclerView = findViewById<RecyclerView>(R.id.cards_recycler_view)
        cardListRecyclerView.adapter = adapter
        cardListRecyclerView.layoutManager = gridLayoutManager
        cardListRecyclerView.setHasFixedSize(true)

        val subscription = setupModelListFeed()
                .b(bkg.a())
                .a(bbj.a())
                .a({ viewList -> adapter.updateEntries(viewList) },
                           { cgk.b(it, "$LOG_TAG: error in entry feed") })
        bkc.a(compositeDisposable, subscription)
    }

    override fun onPause() {
        compositeDisposable.c()
        super.onPause()
    }

    // Section headers are only shown when both cards and passes are present
    private fun setupModelListFeed(): bak<List<EpoxyModel<*>>> {
        return bak.a(setupLoyaltyCardModelsFeed(), setupPassModelsFeed()) { loyaltyCardModels, passModels ->
            when (passModels.isNotEmpty() && loyaltyCardModels.isNotEmpty()) {
                // With only one kind present, no header is added. With neither, the result is an
                // empty list.
                false -> emptyList<EpoxyModel<*>>() + loyaltyCardModels + passModels
                true -> emptyList<EpoxyModel<*>>() +
                        EpoxyHeaderModel(R.string.card_list_section_store_cards) +
                        loyaltyCardModels +
                        EpoxyHeaderModel(R.string.card_list_section_passes) +
                        passModels
            }
        }
    }

    private fun setupLoyaltyCardModelsFeed(): bak<List<CardEpoxyModel>> {
        return storeCardService.get().allSortedFeed.j { prideRel ->
            if (prideRel.isEmpty()) bak.a(emptyList<CardEpoxyModel>())
            else bak.a(prideRel.map { setupLoyaltyCardModelFeed(it) }) { it.filterIsInstance<CardEpoxyModel>() }
        }
    }

    private fun setupPassModelsFeed(): bak<List<PassEpoxyModel>> {
        return passService.get().allSortedFeed.g { passes ->
            passes.map { pass -> PassEpoxyModel(pass, showComfortViewShowcase = false, onStartActionModeClick = { passSelected(pass) }, onQuickActionsClick = { passSelected(pass) }) }
        }
    }

    private fun setupLoyaltyCardModelFeed(loyaltyCard: LoyaltyCardPlus): bak<CardEpoxyModel> {
        val provider = loyaltyCard.provider
        return providerLogoService.get().getLogo(provider).g { providerLogo ->
            val displayLabel = loyaltyCard.customLabel() ?: if (provider.isCustom) provider.name else null
            val backgroundColor = ColorHelper.getBannerBackgroundColor(providerLogo)
            val textColor = ColorHelper.determineTextColorForCard(backgroundColor, provider)
            val logoBannerDrawable = StoreLogoBannerDrawable(providerLogo, provider.isCustom)

            CardEpoxyModel(
                    id = loyaltyCard.loyaltyCard.path.hashCode(),
                    cardLabel = displayLabel ?: "",
                    isStaffCard = false,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    logoDrawable = logoBannerDrawable,
                    onCardClick = { cardSelected(loyaltyCard) },
                    onCardLongClick = { cardSelected(loyaltyCard) }
            )
        }
    }

    internal fun cardSelected(loyaltyCard: LoyaltyCardPlus) {
        val subscription = ShortcutHelper.getAddStoreCardShortcutIntentSingle(applicationContext, loyaltyCard, providerLogoService.get())
                .a({ publishShortcut(it) },
                        { cgk.b(it, "$LOG_TAG: card selection failed") })

        bkc.a(compositeDisposable, subscription)
    }

    internal fun passSelected(pass: PassPlus) {
        val subscription = ShortcutHelper.getAddPassShortcutIntentSingle(applicationContext, pass)
                .a({ publishShortcut(it) },
                           { cgk.b(it, "$LOG_TAG: pass selection failed") })
        bkc.a(compositeDisposable, subscription)
    }

    private fun publishShortcut(shortcutIntent: Intent) {
        // The caller receives the shortcut intent as the result only once this activity finishes.
        setResult(Activity.RESULT_OK, shortcutIntent)
        finish()
    }

    companion object {
        private const val LOG_TAG = "WidgetCardListActivity"
        private const val CARD_LIST_COLUMN_COUNT = 2
    }

}
