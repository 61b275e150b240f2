package injection

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import de.belnoza.pay.data.cysafen.DjmReceiver
import de.belnoza.pay.ui.insurance.InsuranceClaimViewModel
import de.belnoza.pay.ui.insurance.PostPurchaseInsuranceClaimRequestActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsViewModel
import de.belnoza.pay.ui.settings.pin.DisplayPinActivity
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

    private val walletServiceProvider = DoubleCheck.provider {
        WalletService(
            appComponent.coreComponent.okHttpClientProvider.get(),
            DoubleCheck.lazy(appComponent.accountServiceProvider)
        )
    }

    /** Builds the module's services before a screen of it is created. */
    fun prepare() {
        walletServiceProvider.get()
    }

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

    fun inject(activity: PayTransactionDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PayTransactionDetailsViewModel.PayTransactionDetailsViewModelFactory {
            override fun create(path: String) =
                PayTransactionDetailsViewModel(walletServiceProvider.get(), activity.resources, path)
        }
    }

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

    fun inject(activity: InsuranceDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : InsuranceDetailsViewModel.Factory2 {
            override fun create() = InsuranceDetailsViewModel(
                walletServiceProvider.get(), activity.resources, appComponent.coreComponent.eventSinkProvider.get()
            )
        }
    }

    internal fun inject(activity: PaySpendingsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
        activity.viewModelFactory = object : PaySpendingsViewModel.Factory {
            override fun create() = PaySpendingsViewModel(walletServiceProvider.get())
        }
    }

    internal fun inject(activity: PaySpendingCategoriesActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : PaySpendingCategoriesViewModel.PaySpendingCategoriesViewModelFactory {
            override fun create(month: YearMonth) = PaySpendingCategoriesViewModel(walletServiceProvider.get(), month)
        }
    }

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

    fun inject(activity: PaySignUpBenefitsActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.viewModelFactory = object : BenefitsViewModel.Factory {
            override fun create() = BenefitsViewModel(walletServiceProvider.get())
        }
    }

    fun inject(activity: PaySignUpSecureDeviceActivity) {
        activity.lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        activity.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }

    fun inject(receiver: DjmReceiver) {
        receiver.walletService = walletServiceProvider.get()
        receiver.analytics = appComponent.coreComponent.eventSinkProvider.get()
    }
}

object InjectorHolder {

    @Volatile
    private var component: PayComponent? = null

    /** The pay component, created from the application component on first use (again for a new one). */
    @JvmStatic
    fun get(): PayComponent {
        val app = AppComponent.instance as AppComponentImpl
        return component?.takeIf { it.appComponent === app } ?: synchronized(this) {
            component?.takeIf { it.appComponent === app } ?: PayComponent(app).also { component = it }
        }
    }

    /** Same as [get]. */
    @JvmStatic
    val graph: PayComponent get() = get()

    /** Same as [get]. */
    @JvmStatic
    fun component(): PayComponent = get()
}
