/*
 * Gives the pay screens, one fragment and one receiver their dependencies. PayComponent takes the
 * application component and, for each target type, fills the target's fields. It usually also
 * hands over a factory object that builds the screen's view model only when create() is called.
 * One WalletService per component is built lazily and shared by most factories, the dev screens
 * and the receiver, so they all work on the same instance. InjectorHolder keeps a single
 * PayComponent and builds a new one whenever AppComponent.instance becomes a different object. A
 * target's fields stay unset until its matching inject call runs; prepare() can be called first to
 * build the wallet service ahead of the first screen.
 */
package injection

import de.belnoza.pay.ui.overview.PayOverviewFragment
import de.belnoza.pay.ui.overview.PayOverviewViewModel
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingCardActivity
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingViewModel
import de.belnoza.pay.ui.topup.authentication.TopUpAuthenticationActivity
import de.belnoza.pay.ui.topup.authentication.TopUpAuthenticationViewModel
import de.belnoza.pay.ui.topup.methodselection.TopUpMethodSelectionActivity
import de.belnoza.pay.ui.topup.methodselection.TopUpMethodSelectionViewModel
import de.belnoza.pay.ui.topup.TopUpActivity
import de.belnoza.pay.ui.topup.TopUpViewModel
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import de.belnoza.pay.data.cysafen.DjmReceiver
import de.belnoza.pay.ui.insurance.InsuranceClaimViewModel
import de.belnoza.pay.ui.insurance.PostPurchaseInsuranceClaimRequestActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsViewModel
import de.belnoza.pay.ui.settings.pin.DisplayPinActivity
import de.belnoza.pay.ui.autotopup.PaymentAutoTopUpActivity
import de.belnoza.pay.ui.autotopup.PaymentAutoTopUpViewModel
import de.belnoza.pay.ui.settings.PaymentCardSettingsActivity
import de.belnoza.pay.ui.settings.SettingsViewModel
import de.belnoza.pay.ui.settings.budget.PaySettingsBudgetActivity
import de.belnoza.pay.ui.settings.budget.PaySettingsBudgetViewModel
import de.belnoza.pay.ui.settings.benefits.BenefitDetailsActivity
import de.belnoza.pay.ui.settings.freeze.FreezeViewModel
import de.belnoza.pay.ui.settings.freeze.PaymentCardFreezeActivity
import de.belnoza.pay.ui.settings.fx.FxRatesActivity
import de.belnoza.pay.ui.settings.fx.FxRatesViewModel
import de.belnoza.pay.ui.settings.online.ShowCardNumberActivity
import de.belnoza.pay.ui.settings.online.ShowCardNumberViewModel
import de.belnoza.pay.ui.signup.PaySignUpActivity
import de.belnoza.pay.ui.signup.PaySignUpViewModel
import de.belnoza.pay.ui.signup.card.PaySignUpPaymentCardActivity
import de.belnoza.pay.ui.signup.card.PaySignUpPaymentCardViewModel
import de.belnoza.pay.ui.signup.funding.bank.PaySignUpBankActivity
import de.belnoza.pay.ui.signup.funding.bank.PaySignUpBankViewModel
import de.belnoza.pay.ui.signup.funding.googlepay.PaySignUpGooglePayActivity
import de.belnoza.pay.ui.signup.funding.googlepay.PaySignUpGooglePayViewModel
import de.belnoza.pay.ui.signup.funding.methodselection.MethodSelectionViewModel
import de.belnoza.pay.ui.signup.funding.methodselection.MethodSelectionViewModelProviderFactory
import de.belnoza.pay.ui.signup.funding.methodselection.PaySignUpTopUpMethodSelectionActivity
import de.belnoza.pay.ui.signup.funding.prepaid.PaySignUpPrepaidActivity
import de.belnoza.pay.ui.signup.funding.prepaid.PaySignUpPrepaidViewModel
import de.belnoza.pay.ui.signup.userdata.PaySignUpUserDataActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpUserVerificationExplanationActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpVerificationActivity
import de.belnoza.pay.ui.signup.verification.VerificationViewModel
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel
import de.belnoza.pay.ui.signup.benefits.BenefitsViewModel
import de.belnoza.pay.ui.signup.benefits.PaySignUpBenefitsActivity
import de.belnoza.pay.ui.signup.securedevice.PaySignUpSecureDeviceActivity
import de.belnoza.pay.ui.settings.pin.DisplayPinViewModel
import de.belnoza.pay.ui.spendings.PaySpendingsActivity
import de.belnoza.pay.ui.spendings.PaySpendingsViewModel
import de.belnoza.pay.ui.spendings.categories.PaySpendingCategoriesActivity
import de.belnoza.pay.ui.spendings.categories.PaySpendingCategoriesViewModel
import de.belnoza.pay.ui.spendings.categorytrends.CategoryTrendsViewModel
import de.belnoza.pay.ui.spendings.categorytrends.PaySpendingCategoryTrendsActivity
import de.belnoza.pay.ui.spendings.retailers.PaySpendingRetailersActivity
import de.belnoza.pay.ui.spendings.retailers.RetailersViewModel
import de.belnoza.pay.ui.spendings.retailertrends.PaySpendingRetailerTrendsActivity
import de.belnoza.pay.ui.spendings.retailertrends.PaySpendingRetailerTrendsViewModel
import de.belnoza.pay.ui.topup.bankaccount.BankAccountOpeningActivity
import de.belnoza.pay.ui.topup.bankaccount.BankAccountOpeningViewModel
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsActivity
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsViewModel
import de.belnoza.pay.ui.transactions.alltransactions.PayAllTransactionsActivity
import de.belnoza.pay.ui.transactions.alltransactions.PayAllTransactionsViewModel
import de.belnoza.pay.ui.transferout.TransferOutActivity
import de.belnoza.pay.ui.transferout.TransferOutViewModel
import java.time.YearMonth
import wallet.WalletService

/**
 * The pay module's injector. The module is loaded by name (see DjmReceiverProxy), so it builds
 * its own services from the application component the first time it is used.
 */
class PayComponent(internal val appComponent: AppComponentImpl) {

    /**
     * Cached by DoubleCheck: the block runs at most once per PayComponent, on the first get(), and
     * every later get() returns that same WalletService. A new PayComponent (see
     * InjectorHolder.get) means a new WalletService.
     */
    private val walletServiceProvider = DoubleCheck.provider {
        // The HTTP client is fetched when the wallet service is first built. The account service
        // is wrapped in DoubleCheck.lazy, so its provider is not called until the wallet service
        // asks for it, and then only once for this wallet service.
        WalletService(
            appComponent.coreComponent.okHttpClientProvider.get(),
            DoubleCheck.lazy(appComponent.accountServiceProvider)
        )
    }

    /** Builds the module's services before a screen of it is created. */
    fun prepare() {
        // The result is discarded; the call only forces the cached WalletService, and the HTTP
        // client it takes, to be built now rather than inside the first view model factory.
        walletServiceProvider.get()
    }

    /**
     * Shape shared by most methods below. The lock service goes in as a Lazy, so its provider is
     * untouched until the screen calls get(). Analytics is fetched at injection. The factory calls
     * walletServiceProvider.get() only inside create(), which returns the cached service.
     */
    fun inject(activity: TransferOutActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : TransferOutViewModel.Factory {
            override fun create() = TransferOutViewModel(walletServiceProvider.get())
        }
    }

    fun inject(activity: PayAllTransactionsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : PayAllTransactionsViewModel.PayAllTransactionsViewModelFactory {
            override fun create() = PayAllTransactionsViewModel(walletServiceProvider.get())
        }
    }

    /**
     * No analytics field is set here. The factory captures the activity, reads its resources when
     * create() runs and passes the given path straight to the view model.
     */
    fun inject(activity: PayTransactionDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PayTransactionDetailsViewModel.PayTransactionDetailsViewModelFactory {
            override fun create(path: String) =
                PayTransactionDetailsViewModel(walletServiceProvider.get(), activity.resources, path)
        }
    }

    /**
     * claimRequestId is nullable and passed through unchanged; this method leaves the meaning of a
     * null id to the view model.
     */
    fun inject(activity: PostPurchaseInsuranceClaimRequestActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : InsuranceClaimViewModel.Factory {
            override fun create(claimRequestId: String?) = InsuranceClaimViewModel(walletServiceProvider.get(), claimRequestId)
        }
    }

    fun inject(activity: BankAccountOpeningActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : BankAccountOpeningViewModel.Factory {
            override fun create() = BankAccountOpeningViewModel(walletServiceProvider.get())
        }
    }

    /**
     * Unlike the screens above, the event sink goes to the view model rather than to the activity,
     * and it is fetched when create() runs, not at injection.
     */
    fun inject(activity: InsuranceDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : InsuranceDetailsViewModel.Factory2 {
            override fun create() = InsuranceDetailsViewModel(
                walletServiceProvider.get(), activity.resources, appComponent.coreComponent.eventSinkProvider.get()
            )
        }
    }

    /**
     * internal, so only code in the same module can call this overload and the categories one
     * below.
     */
    internal fun inject(activity: PaySpendingsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : PaySpendingsViewModel.Factory {
            override fun create() = PaySpendingsViewModel(walletServiceProvider.get())
        }
    }

    /**
     * The month comes from the caller of create(), so each call yields a separate view model for
     * that month, all over the one shared wallet service.
     */
    internal fun inject(activity: PaySpendingCategoriesActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySpendingCategoriesViewModel.PaySpendingCategoriesViewModelFactory {
            override fun create(month: YearMonth) = PaySpendingCategoriesViewModel(walletServiceProvider.get(), month)
        }
    }

    /**
     * Same shape as the categories screen, but the factory is stored in the activity's injector
     * field, as it is for the retailers screen below.
     */
    fun inject(activity: PaySpendingCategoryTrendsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.injector = object : CategoryTrendsViewModel.CategoryTrendsInjector {
            override fun create(month: YearMonth) = CategoryTrendsViewModel(walletServiceProvider.get(), month)
        }
    }

    fun inject(activity: PaySpendingRetailersActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.injector = object : RetailersViewModel.RetailersInjector {
            override fun create(month: YearMonth) = RetailersViewModel(walletServiceProvider.get(), month)
        }
    }

    fun inject(activity: PaySpendingRetailerTrendsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySpendingRetailerTrendsViewModel.Factory {
            override fun create(month: YearMonth) = PaySpendingRetailerTrendsViewModel(walletServiceProvider.get(), month)
        }
    }

    fun inject(activity: DisplayPinActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.pinViewModelFactory = object : DisplayPinViewModel.Factory {
            override fun create() = DisplayPinViewModel(walletServiceProvider.get())
        }
    }

    /**
     * The fragment is wired differently from the activities: abOracle is fetched at injection,
     * analytics arrives as a Lazy, and no lock service is set.
     */
    fun inject(fragment: PayOverviewFragment) {
        fragment.abOracle = appComponent.abOracleProvider.get()
        fragment.analytics = DoubleCheck.lazy(appComponent.coreComponent.eventSinkProvider)
        fragment.viewModelFactory = object : PayOverviewViewModel.Factory {
            override fun create() = PayOverviewViewModel(walletServiceProvider.get())
        }
    }

    /**
     * This view model takes the funding card repository as well as the wallet service; both are
     * fetched when create() runs.
     */
    fun inject(activity: TopUpActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.tracker = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : TopUpViewModel.Factory {
            override fun create() = TopUpViewModel(walletServiceProvider.get(), appComponent.fundingCardRepositoryProvider.get())
        }
    }

    /**
     * This factory uses the app component's context and the funding card repository, not the
     * wallet service, so injecting or creating here never builds the wallet service.
     */
    fun inject(activity: TopUpMethodSelectionActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : TopUpMethodSelectionViewModel.TopUpMethodSelectionViewModelFactory {
            override fun create() = TopUpMethodSelectionViewModel(appComponent.context, appComponent.fundingCardRepositoryProvider.get())
        }
    }

    /**
     * The factory is stored in presenterFactory and builds its view model from the acquirer
     * processor alone.
     */
    fun inject(activity: TopUpAddFundingCardActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.presenterFactory = object : TopUpAddFundingViewModel.Factory {
            override fun create() = TopUpAddFundingViewModel(appComponent.acquirerProcessorProvider.get())
        }
    }

    /**
     * The transaction's ResourcePath is supplied when create() is called and handed to the view
     * model together with the shared wallet service.
     */
    fun inject(activity: TopUpAuthenticationActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : TopUpAuthenticationViewModel.Factory {
            override fun create(transaction: ResourcePath) = TopUpAuthenticationViewModel(walletServiceProvider.get(), transaction)
        }
    }

    fun inject(activity: PaySignUpBenefitsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : BenefitsViewModel.Factory {
            override fun create() = BenefitsViewModel(walletServiceProvider.get())
        }
    }

    /**
     * Only the lock service and analytics are set; this screen gets no view model factory from
     * here, and neither do the benefit details and verification explanation screens below.
     */
    fun inject(activity: PaySignUpSecureDeviceActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }

    /**
     * Named injectInto, not inject, so inject(activity) with this activity type finds no overload.
     * The other differently named methods below must likewise be called by their exact names.
     */
    fun injectInto(activity: PaymentCardSettingsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : SettingsViewModel.Factory {
            override fun create() = SettingsViewModel(walletServiceProvider.get(), activity.resources)
        }
    }

    /**
     * Like the insurance details screen, this view model gets the activity's resources and the
     * event sink, both read when create() runs.
     */
    fun inject(activity: PaymentAutoTopUpActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaymentAutoTopUpViewModel.Factory {
            override fun create() = PaymentAutoTopUpViewModel(
                walletServiceProvider.get(), activity.resources, appComponent.coreComponent.eventSinkProvider.get()
            )
        }
    }

    fun inject(activity: PaySettingsBudgetActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySettingsBudgetViewModel.Factory {
            override fun create() = PaySettingsBudgetViewModel(
                walletServiceProvider.get(), activity.resources, appComponent.coreComponent.eventSinkProvider.get()
            )
        }
    }

    fun injectPaymentCardFreezeActivity(activity: PaymentCardFreezeActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : FreezeViewModel.Factory2 {
            override fun create() = FreezeViewModel(walletServiceProvider.get())
        }
    }

    fun inject(activity: ShowCardNumberActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : ShowCardNumberViewModel.Factory {
            override fun create() = ShowCardNumberViewModel(walletServiceProvider.get())
        }
    }

    fun injectFxRatesActivity(activity: FxRatesActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : FxRatesViewModel.Factory2 {
            override fun create() = FxRatesViewModel(walletServiceProvider.get())
        }
    }

    fun inject(activity: BenefitDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }

    /**
     * The dev screens from here on get their services as plain fields instead of through a view
     * model factory; this one and the next get only the lock service.
     */
    fun inject(activity: de.belnoza.pay.ui.dev.DevCheckoutActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
    }

    fun inject(activity: de.belnoza.pay.ui.dev.DevPayHintsGalleryActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
    }

    /**
     * walletService and cardStore receive the same cached WalletService object, so the screen sees
     * one state through both fields.
     */
    fun inject(activity: de.belnoza.pay.ui.dev.DevPaymentActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.walletService = walletServiceProvider.get()
        activity.cardStore = walletServiceProvider.get()
        // Unlike the wallet service, this SignUpService is built anew on each inject call and is
        // not kept by the component.
        activity.signUpService = signup.SignUpService(walletServiceProvider.get())
    }

    /**
     * Also cached per component: built on the first get() from the shared wallet service, then
     * reused by both the dev status and dev verification screens. Its place after the inject
     * methods does not matter, because the block reads walletServiceProvider only when get() runs,
     * after construction has finished.
     */
    private val userProfileServiceProvider = DoubleCheck.provider { o50.UserProfileService(walletServiceProvider.get()) }

    fun inject(activity: de.belnoza.pay.ui.dev.DevPayStatusActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        // The services built by constructor calls here and on the following lines are new on each
        // injection. walletService and transactionService receive the one cached WalletService.
        activity.payService = ty.PaymentService(walletServiceProvider.get())
        activity.signUpService = xy.SignUpService(walletServiceProvider.get())
        activity.walletService = walletServiceProvider.get()
        activity.fundingSourceService = appComponent.fundingCardRepositoryProvider.get()
        activity.userProfileService = userProfileServiceProvider.get()
        activity.permissionService = q40.PermissionService(appComponent.context)
        activity.transactionService = walletServiceProvider.get()
        // Unlike lockService, this field receives the lock service itself, fetched at injection.
        activity.payLockService = appComponent.lockServiceProvider.get()
        activity.digitizationService = uy.DigitizationService(walletServiceProvider.get())
    }

    fun inject(activity: de.belnoza.pay.ui.dev.DevPayVerificationActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.userProfileService = userProfileServiceProvider.get()
    }

    fun injectInto(activity: PaySignUpUserVerificationExplanationActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }

    fun injectInto(activity: PaySignUpVerificationActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : VerificationViewModel.Factory {
            override fun create() = VerificationViewModel(walletServiceProvider.get())
        }
    }

    /**
     * The view model's three inputs are fetched when create() runs, and appLockGate() is called
     * again on every create().
     */
    fun injectPaySignUp(activity: PaySignUpActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySignUpViewModel.Factory {
            override fun create() = PaySignUpViewModel(
                appComponent.accountServiceProvider.get(), appComponent.coreComponent.appLockGate(), walletServiceProvider.get()
            )
        }
        // the product lives on the app's main screen once signed up
        activity.payNavigator = object : dz.PayNavigator {
            // Ignores productType (ProductType's only value is PAY) and returns the launch intent
            // of the app's own package. If getLaunchIntentForPackage returns null, as when the
            // package has no launch activity, the !! throws a NullPointerException.
            override fun createIntent(context: android.content.Context, productType: j10.ProductType) =
                context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        }
    }

    fun inject(activity: PaySignUpPaymentCardActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySignUpPaymentCardViewModel.Factory {
            override fun create() = PaySignUpPaymentCardViewModel(walletServiceProvider.get())
        }
    }

    /**
     * create() returns a MethodSelectionViewModelProviderFactory built from the event sink and the
     * app component's context, not a view model itself.
     */
    fun inject(activity: PaySignUpTopUpMethodSelectionActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : MethodSelectionViewModel.MethodSelectionViewModelFactory {
            override fun create(activity: PaySignUpTopUpMethodSelectionActivity) =
                MethodSelectionViewModelProviderFactory(appComponent.coreComponent.eventSinkProvider.get(), appComponent.context)
        }
    }

    fun inject(activity: PaySignUpBankActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySignUpBankViewModel.Factory {
            override fun create() = PaySignUpBankViewModel(walletServiceProvider.get())
        }
    }

    /**
     * No wallet service here. The view model gets the acquirer processor and an event sink, while
     * the activity's tracker field gets its own, separately fetched, event sink.
     */
    fun inject(activity: PaySignUpPrepaidActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.tracker = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : PaySignUpPrepaidViewModel.Factory {
            override fun create() = PaySignUpPrepaidViewModel(appComponent.acquirerProcessorProvider.get(), appComponent.coreComponent.eventSinkProvider.get())
        }
    }

    /**
     * This view model receives only the app component's context.
     */
    fun inject(activity: PaySignUpGooglePayActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySignUpGooglePayViewModel.Factory {
            override fun create() = PaySignUpGooglePayViewModel(appComponent.context)
        }
    }

    /**
     * The factory is stored in assistedFactory; create() takes no arguments and returns a view
     * model over the shared wallet service.
     */
    fun inject(activity: PaySignUpUserDataActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.assistedFactory = object : UserDataViewModel.UserDataViewModelAssistedFactory {
            override fun create() = UserDataViewModel(walletServiceProvider.get())
        }
    }

    /**
     * The receiver gets the same cached wallet service as the screens, so if no screen has built
     * it yet, this call builds it.
     */
    fun inject(receiver: DjmReceiver) {
        receiver.walletService = walletServiceProvider.get()
        receiver.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }
}

/**
 * Holds the current PayComponent; every accessor of this object routes through get(), so creation
 * happens in one place.
 */
object InjectorHolder {

    @Volatile
    private var component: PayComponent? = null

    /** The pay component, created from the application component on first use (again for a new one). */
    @JvmStatic
    fun get(): PayComponent {
        // The cast is needed because PayComponent takes AppComponentImpl; if instance is some
        // other AppComponent type, the cast throws ClassCastException.
        val app = AppComponent.instance as AppComponentImpl
        // Fast path without a lock: the stored component is reused only if it was built from this
        // very app component (identity, ===). On the first call it is null, so the lock path runs.
        // Later calls with the same app return at once. After AppComponent.instance is replaced,
        // takeIf yields null and the lock path runs again.
        return component?.takeIf { it.appComponent === app } ?: synchronized(this) {
            // Checked again under the lock, so two threads that both miss the fast path build only
            // one PayComponent, and the second returns the first's. A replaced component is
            // dropped together with its cached WalletService, though any caller still holding the
            // old one keeps using it.
            component?.takeIf { it.appComponent === app } ?: PayComponent(app).also { component = it }
        }
    }

    /** Same as [get]. */
    @JvmStatic
    val graph: PayComponent get() = get()

    /** Same as [get]. */
    @JvmStatic
    fun component(): PayComponent = get()

    /** Same as [get]. */
    @JvmStatic
    val appComponent: PayComponent get() = get()

    /** Same as [get]. */
    @JvmStatic
    fun requireInstance(): PayComponent = get()

    /** Same as [get]. */
    @JvmStatic
    fun getInjector(): PayComponent = get()
}
