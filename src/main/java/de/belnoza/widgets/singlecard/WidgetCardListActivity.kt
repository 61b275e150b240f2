/*
 * Shows the user's loyalty cards and passes in a two-column grid so one can be picked for a
 * single-card widget, then returns a shortcut intent for that pick as the activity result. The
 * result starts as cancelled in onCreate. On each resume, onResume builds the adapter and
 * subscribes to a feed that merges per-card model streams with the pass stream, doing the work on
 * an IO thread and delivering lists on the main thread. A click or long click on any item builds a
 * shortcut intent, sets it as an OK result and finishes. Every subscription shares one
 * CompositeDisposable, which onPause clears.
 */
package de.belnoza.widgets.singlecard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyModel

import ui.mvi.BaseActivity
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable
import de.belnoza.common.util.BelnozaPaintBucket
import de.belnoza.common.util.ColorHelper
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.pass.PassPlus
import app.pass.PassRepository
import logo.ProviderLogoService as LoyaltyProviderLogoService
import app.cardtypes.provider.ProviderRepository
import dagger.Lazy
import dagger.internal.DoubleCheck
import dto.json.ResourceProvider
import de.belnoza.belnoza.R
import de.belnoza.ui.main.cardlist.models.CardEpoxyModel
import de.belnoza.ui.main.cardlist.models.EpoxyHeaderModel
import de.belnoza.ui.main.cardlist.models.PassEpoxyModel
import de.belnoza.util.ShortcutHelper

import javax.inject.Inject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class WidgetCardListActivity : BaseActivity() {

    @Inject lateinit var storeCardService: Lazy<LoyaltyCardService>
    @Inject lateinit var storeManager: Lazy<ProviderRepository>
    @Inject lateinit var providerLogoService: Lazy<LoyaltyProviderLogoService>
    @Inject lateinit var passService: Lazy<PassRepository>

    private val compositeDisposable = CompositeDisposable()

    /**
     * Fills the lazy fields by hand from the app component; DoubleCheck.lazy creates each
     * repository on the first get() and reuses it after that.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        storeCardService = DoubleCheck.lazy(component.cardRepositoryProvider)
        storeManager = DoubleCheck.lazy(component.coreComponent.providerRepositoryProvider)
        providerLogoService = DoubleCheck.lazy(component.coreComponent.providerLogoServiceProvider)
        passService = DoubleCheck.lazy(component.passRepositoryProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("$LOG_TAG: Single Card Widget onCreate")
        setContentView(R.layout.card_list_fragment)

        supportActionBar?.setTitle(R.string.widget_single_card)
        // Backing out without a pick leaves the caller with RESULT_CANCELED; only publishShortcut
        // replaces this result.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        // The adapter and the feed are rebuilt on every resume because onPause clears the
        // disposables, so the list restarts with fresh data.
        val adapter = WidgetCardListEpoxyAdapter()
        adapter.setSpanCount(CARD_LIST_COLUMN_COUNT)

        val gridLayoutManager = GridLayoutManager(applicationContext, CARD_LIST_COLUMN_COUNT)
        // Each item's span width comes from the adapter's lookup, so the adapter and the grid must
        // be given the same column count.
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup

        val cardListRecyclerView = findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        cardListRecyclerView.adapter = adapter
        cardListRecyclerView.layoutManager = gridLayoutManager
        cardListRecyclerView.setHasFixedSize(true)

        val subscription = setupModelListFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewList -> adapter.updateEntries(viewList) },
                           { Timber.e(it, "$LOG_TAG: error in entry feed") })
        compositeDisposable.add(subscription)
    }

    override fun onPause() {
        compositeDisposable.clear()
        super.onPause()
    }

    // Section headers are only shown when both cards and passes are present
    private fun setupModelListFeed(): Flowable<List<EpoxyModel<*>>> {
        // combineLatest waits until both feeds have emitted once, then re-emits whenever either
        // changes. For example, 3 cards and 0 passes give just the 3 card models, while 3 cards
        // and 1 pass give header, 3 cards, header, pass, which is 6 entries.
        return Flowable.combineLatest(setupLoyaltyCardModelsFeed(), setupPassModelsFeed()) { loyaltyCardModels, passModels ->
            when (passModels.isNotEmpty() && loyaltyCardModels.isNotEmpty()) {
                false -> emptyList<EpoxyModel<*>>() + loyaltyCardModels + passModels
                true -> emptyList<EpoxyModel<*>>() +
                        EpoxyHeaderModel(R.string.card_list_section_store_your_cards) +
                        loyaltyCardModels +
                        EpoxyHeaderModel(R.string.card_list_section_your_passes) +
                        passModels
            }
        }
    }

    private fun setupLoyaltyCardModelsFeed(): Flowable<List<CardEpoxyModel>> {
        // switchMap drops the per-card streams of the previous list whenever the repository emits
        // a new one. An empty list is answered directly because combineLatest over no sources
        // completes without emitting, which would stall the outer combine.
        return storeCardService.get().observeAllCards().switchMap { prideRel ->
            if (prideRel.isEmpty()) Flowable.just(emptyList<CardEpoxyModel>())
            else Flowable.combineLatest(prideRel.map { setupLoyaltyCardModelFeed(it) }) { it.filterIsInstance<CardEpoxyModel>() }
        }
    }

    private fun setupPassModelsFeed(): Flowable<List<PassEpoxyModel>> {
        // Every pass model is unselected, and both click kinds lead to the same selection.
        return Flowable.fromPublisher(passService.get().observePassPlus()).map { passes ->
            passes.map { pass -> PassEpoxyModel(pass, isSelected = false, onClicked = { passSelected(pass) }, onLongClicked = { passSelected(pass) }) }
        }
    }

    private fun setupLoyaltyCardModelFeed(loyaltyCard: LoyaltyCardPlus): Flowable<CardEpoxyModel> {
        val provider = loyaltyCard.provider
        val isCustom = provider is ResourceProvider.CustomProvider
        // Each logo emission becomes one card model. The label falls back to the provider name
        // only for custom providers: an empty label on a custom provider named "X" shows "X",
        // while on a built-in provider it shows "".
        return providerLogoService.get().getLogo(provider).toFlowable().map { providerLogo ->
            val displayLabel = loyaltyCard.loyaltyCard.data.label.takeUnless { it.isNullOrEmpty() } ?: if (isCustom) provider.name else null
            val backgroundColor = BelnozaPaintBucket.getBannerBackgroundColor(providerLogo)
            val textColor = ColorHelper.determineTextColorForCard(backgroundColor, provider)
            val logoBannerDrawable = StoreLogoBannerDrawable(providerLogo, isCustom)

            CardEpoxyModel(
                    entityId = loyaltyCard.loyaltyCard.path.hashCode().toLong(),
                    label = displayLabel ?: "",
                    isSelected = false,
                    bgColor = backgroundColor,
                    fgColor = textColor,
                    logoBanner = logoBannerDrawable,
                    onClicked = { cardSelected(loyaltyCard) },
                    onLongClicked = { cardSelected(loyaltyCard) }
            )
        }
    }

    internal fun cardSelected(loyaltyCard: LoyaltyCardPlus) {
        // No schedulers are set here, so the Single runs on whatever thread the helper chooses; it
        // is disposed along with the list feed on pause.
        val subscription = ShortcutHelper.getAddStoreCardShortcutIntentSingle(applicationContext, loyaltyCard, providerLogoService.get())
                .subscribe({ publishShortcut(it) },
                        { Timber.e(it, "$LOG_TAG: card selection failed") })

        compositeDisposable.add(subscription)
    }

    internal fun passSelected(pass: PassPlus) {
        val subscription = ShortcutHelper.getAddPassShortcutIntentSingle(applicationContext, pass)
                .subscribe({ publishShortcut(it) },
                           { Timber.e(it, "$LOG_TAG: pass selection failed") })
        compositeDisposable.add(subscription)
    }

    private fun publishShortcut(shortcutIntent: Intent) {
        // The result has to be set before finish so that the caller receives the shortcut intent.
        setResult(Activity.RESULT_OK, shortcutIntent)
        finish()
    }

    companion object {
        private const val LOG_TAG = "WidgetCardListActivity"
        /**
         * Shared by the adapter's span count and the grid layout manager.
         */
        private const val CARD_LIST_COLUMN_COUNT = 2
    }

}
