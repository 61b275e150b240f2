/*
 * Declares the members-injection entry points of the dependency graph: every method is an inject
 * overload that takes one target object and returns nothing. A generated component implementation
 * fills that target's injected members from the graph, so a class needs its own overload here for
 * its own fields to be filled. Overloads are picked by the argument's static type at compile time.
 * Members injection covers the declared type, so a subclass passed as its parent gets only the
 * parent's fields.
 */
package de.belnoza.dagger

import de.belnoza.dev.DevAbTestControlActivity
import de.belnoza.dev.DevFenceDebugActivity
import de.belnoza.dev.DevJobActivity
import de.belnoza.dev.DevLocationPickerActivity
import de.belnoza.dev.DevNotificationsActivity
import de.belnoza.dev.DevShakerActivity
import de.belnoza.services.card_assistant.SelveVioBroadcastReceiver
import de.belnoza.services.engagement.EngagementBroadcastReceiver
import de.belnoza.services.fcm.BelnozaFcmListenerService
import de.belnoza.services.offers.location_notification.OfferLocationNotificationBroadcastReceiver
import de.belnoza.services.wear.WearListenerServiceImpl
import de.belnoza.belnoza.ReferrerBroadcastReceiver
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.belnoza.BelnozaGlideModule
import de.belnoza.ui.account.AccountSettingsActivity
import de.belnoza.ui.account.login.AccountLoginActivity
import de.belnoza.ui.account.login.AccountLoginEmailActivity
import de.belnoza.ui.account.login.AccountLoginFacebookActivity
import de.belnoza.ui.account.login.AccountLoginGoogleActivity
import de.belnoza.ui.account.login.AccountLoginPhoneActivity
import de.belnoza.ui.account.register.AccountRegisterActivity
import de.belnoza.ui.account.register.AccountRegisterEmailActivity
import de.belnoza.ui.account.register.AccountRegisterFacebookActivity
import de.belnoza.ui.account.register.AccountRegisterGoogleActivity
import de.belnoza.ui.account.register.phone.AccountRegisterPhoneActivity
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.detail.fragments.card.CardDisplayFragment
import de.belnoza.ui.cards.detail.fragments.card.CardFragment
import de.belnoza.ui.cards.detail.fragments.card.TurnedBarcodeActivity
import de.belnoza.ui.cards.detail.fragments.card.WhyDidNotScanActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinFragment
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinLoginActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsActivity
import de.belnoza.ui.cards.detail.fragments.info.CardInfoFragment
import de.belnoza.ui.cards.detail.fragments.info.CardPicActivity
import de.belnoza.ui.cards.detail.fragments.info.CardPicCardFragment
import de.belnoza.ui.cards.detail.fragments.info.DisplayCardPicActivity
import de.belnoza.ui.cards.detail.fragments.info.NotesCardFragment
import de.belnoza.ui.cards.detail.fragments.info.NotesEditActivity
import de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment
import de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment
import de.belnoza.ui.cards.detail.fragments.points.LorlaRaActivity
import de.belnoza.ui.cards.detail.fragments.points.PointsTransactionActivity
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.edit.EditCardPresenter
import de.belnoza.ui.cards.edit.ScannerActivity
import de.belnoza.ui.cards.share.ShareActivity
import de.belnoza.ui.cards.signup.GalteVexActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.account.RestoreAccountActivity
import de.belnoza.ui.main.cardlist.view.CardListFragment
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest
import de.belnoza.ui.main.offerlist.view.OfferListFragment
import de.belnoza.ui.offers.fragments.CatalogPageFragment
import de.belnoza.ui.offers.fragments.OfferPageFragment
import de.belnoza.ui.offers.fragments.NordaLioPageFragment
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity
import de.belnoza.ui.offers.multipage.DisplayOfferActivity
import de.belnoza.ui.offers.singlepage.DisplayCouponActivity
import de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity
import de.belnoza.ui.offers.singlepage.DisplayFlyerActivity
import de.belnoza.ui.pass.PassDetailActivity
import de.belnoza.ui.pass.PkPassActivity
import de.belnoza.ui.preferences.SettingsAboutActivity
import de.belnoza.ui.preferences.SettingsActivity
import de.belnoza.ui.preferences.SettingsLicensesActivity
import de.belnoza.ui.preferences.SettingsMoreActivity
import de.belnoza.ui.preferences.SettingsRegionActivity
import de.belnoza.ui.storefinder.StoreFinderActivity
import de.belnoza.ui.storefinder.StoreFinderDetailsActivity
import de.belnoza.ui.storefinder.StoreFinderFragment
import de.belnoza.widgets.cardlist.ListWidgetRemoteViews
import de.belnoza.widgets.singlecard.WidgetCardListActivity

/**
 * The common components injecteable with dagger
 */
interface BaseComponent {
    /**
     * Developer tool screens are declared on the same component as the rest of the app, so they
     * are served by the same bindings.
     */
    fun inject(target: DevAbTestControlActivity)
    fun inject(target: DevFenceDebugActivity)
    fun inject(target: DevJobActivity)
    fun inject(target: DevLocationPickerActivity)
    fun inject(target: DevNotificationsActivity)
    fun inject(target: DevShakerActivity)

    // Services
    fun inject(target: SelveVioBroadcastReceiver)
    /**
     * With the receiver above, these receivers and services are created by the Android framework
     * through no-argument constructors, so they cannot take dependencies as constructor arguments
     * and pull them through these methods instead.
     */
    fun inject(target: EngagementBroadcastReceiver)
    fun inject(target: BelnozaFcmListenerService)
    fun inject(target: OfferLocationNotificationBroadcastReceiver)
    fun inject(target: WearListenerServiceImpl)

    // Misc
    fun inject(target: ReferrerBroadcastReceiver)
    /**
     * The application itself is a target too; any code it runs before calling this sees its
     * injected fields unset.
     */
    fun inject(target: BelnozaApplication)
    /**
     * Glide instantiates its modules itself, so this module receives its dependencies through
     * injection rather than from the graph.
     */
    fun inject(target: BelnozaGlideModule)

    /**
     * Account settings, login and registration screens follow; each sign-in method has its own
     * screen class and therefore its own overload.
     */
    fun inject(target: AccountSettingsActivity)
    fun inject(target: AccountLoginActivity)
    fun inject(target: AccountLoginEmailActivity)
    fun inject(target: AccountLoginFacebookActivity)
    fun inject(target: AccountLoginGoogleActivity)
    fun inject(target: AccountLoginPhoneActivity)
    fun inject(target: AccountRegisterActivity)
    fun inject(target: AccountRegisterEmailActivity)
    fun inject(target: AccountRegisterFacebookActivity)
    fun inject(target: AccountRegisterGoogleActivity)
    fun inject(target: AccountRegisterPhoneActivity)
    /**
     * The card detail activity and the fragments and activities under it follow, grouped by
     * package: card display, AlreLin, info, offers and points.
     */
    fun inject(target: CardDetailActivity)
    fun inject(target: CardDisplayFragment)
    fun inject(target: CardFragment)
    fun inject(target: TurnedBarcodeActivity)
    fun inject(target: WhyDidNotScanActivity)
    fun inject(target: AlreLinFragment)
    fun inject(target: AlreLinLoginActivity)
    fun inject(target: AlreLinAboutActivity)
    fun inject(target: AlreLinDetailActivity)
    fun inject(target: AlreLinFilterActivity)
    fun inject(target: AlreLinSearchActivity)
    fun inject(target: AlreLinTermsAndConditionsActivity)
    fun inject(target: CardInfoFragment)
    fun inject(target: CardPicActivity)
    fun inject(target: CardPicCardFragment)
    fun inject(target: DisplayCardPicActivity)
    fun inject(target: NotesCardFragment)
    fun inject(target: NotesEditActivity)
    fun inject(target: OffersCardFragment)
    fun inject(target: PointsCardFragment)
    fun inject(target: LorlaRaActivity)
    fun inject(target: PointsTransactionActivity)
    /**
     * EditCardPresenter is not an Android component, but it is still a members-injection target,
     * so its fields are filled only when a caller invokes this method on it.
     */
    fun inject(target: CustomStoreLogoActivity)
    fun inject(target: EditCardActivity)
    fun inject(target: EditCardPresenter)
    fun inject(target: ScannerActivity)
    fun inject(target: ShareActivity)
    fun inject(target: GalteVexActivity)
    fun inject(target: SelectProviderActivity)
    /**
     * InitActivity and MainActivity come first here, followed by fragments from the main package.
     */
    fun inject(target: InitActivity)
    fun inject(target: MainActivity)
    fun inject(target: RestoreAccountActivity)
    fun inject(target: CardListFragment)
    /**
     * Only this empty-list fragment variant has an overload; any other variant used in its place
     * would need its own overload to get its fields.
     */
    fun inject(target: EmptyCardListFragmentPinterest)
    fun inject(target: OfferListFragment)
    /**
     * Offer page fragments come next, followed by their multipage and single-page host activities.
     */
    fun inject(target: CatalogPageFragment)
    fun inject(target: OfferPageFragment)
    fun inject(target: NordaLioPageFragment)
    fun inject(target: DisplayCatalogActivity)
    fun inject(target: DisplayOfferActivity)
    fun inject(target: DisplayCouponActivity)
    fun inject(target: DisplayDeeplinkActivity)
    fun inject(target: DisplayFlyerActivity)
    fun inject(target: PassDetailActivity)
    fun inject(target: PkPassActivity)
    /**
     * Nested fragment classes are named through their outer activity. The fragment and its
     * activity are separate targets, so injecting the activity leaves the fragment's fields
     * untouched.
     */
    fun inject(target: SettingsAboutActivity.SettingsAboutFragment)
    fun inject(target: SettingsAboutActivity)
    fun inject(target: SettingsActivity)
    fun inject(target: SettingsLicensesActivity)
    fun inject(target: SettingsMoreActivity.SettingsMoreFragment)
    fun inject(target: SettingsMoreActivity)
    fun inject(target: SettingsRegionActivity)
    /**
     * The store finder activities and fragment each inject independently; a fragment does not
     * inherit what its host activity received.
     */
    fun inject(target: StoreFinderActivity)
    fun inject(target: StoreFinderDetailsActivity)
    fun inject(target: StoreFinderFragment)

    // Widget
    fun inject(target: ListWidgetRemoteViews)
    /**
     * The widget remote views class above is neither an activity nor a fragment, which shows that
     * any class can be a target once it has an overload here.
     */
    fun inject(target: WidgetCardListActivity)
}
