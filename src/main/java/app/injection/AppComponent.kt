/*
 * Declares a members-injection method for each Android class that takes its dependencies from the
 * application component, and keeps that component in a static slot. Both Kotlin and Java choose
 * among the inject overloads by the argument's static type.
 */
package app.injection

import app.cardlist.CardListFragment
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.ui.giftcards.claim.GiftCardClaimActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity

/**
 * The application component; the process-wide instance is [Registry.instance].
 */
interface AppComponent {

    fun inject(application: BelnozaApplication)

    fun inject(fragment: CardListFragment)

    fun inject(activity: OnboardingActivity)

    fun inject(activity: de.belnoza.ui.cards.detail.CardDetailActivity)

    fun inject(activity: de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity)

    fun inject(activity: de.belnoza.belnoza.feature.passes.ui.PkPassActivity)

    fun inject(activity: GiftCardClaimActivity)

    fun inject(activity: de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsActivity)

    fun inject(activity: de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity)

    fun inject(activity: de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberActivity)

    fun inject(activity: de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity)

    fun inject(activity: de.belnoza.ui.giftcards.detail.GiftCardDetailActivity)

    fun inject(activity: de.belnoza.ui.giftcards.scan.GiftCardScanningModeActivity)

    fun inject(activity: de.belnoza.ui.cards.edit.EditCardActivity)

    fun inject(presenter: de.belnoza.ui.cards.edit.EditCardPresenter)

    fun inject(activity: de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity)

    fun inject(fragment: offerlist2.OfferListFragment)

    fun inject(fragment: offer.story.SelroNiaCarouselFragment)

    fun inject(fragment: selronia.SelroNiaClickoutFragment)

    fun inject(fragment: selronia.leaflet.SelroNiaLeafletFragment)

    fun inject(activity: de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryActivity)

    /**
     * An argument typed as BaseActivity reaches this overload, even when its runtime class has its
     * own inject method above.
     */
    fun inject(activity: de.belnoza.dagger.BaseActivity)

    companion object Registry {
        /**
         * Set by the Application in onCreate, before any activity or receiver reads it.
         */
        @JvmStatic
        lateinit var instance: AppComponent
    }
}
