/*
 * Hosts the support request list screen: it builds its view model lazily through the injected
 * factory, draws the Compose ScreenContent, and turns list actions into navigation. Opening a
 * request starts another screen through the result launcher, and a success result comes back as
 * RequestSubmittedAction, which finishes this screen with RESULT_OK. CloseAction finishes it with
 * RESULT_CANCELED instead. inject() must have set viewModelFactory before viewModel is first read,
 * because the factory given to ViewModelLazy reads that field.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelLazy
import app.base.MviActivity
import support.requests.CustomerSupportRequestListUiState
import account.ui.navigation.AccountIntentFactory
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import dagger.internal.DoubleCheck

class CustomerSupportRequestListActivity :
    MviActivity<CustomerSupportRequestListAction, CustomerSupportRequestListUiState, CustomerSupportRequestListViewModel>() {

    /**
     * Set only in inject(); if viewModel is read before that, this lateinit is still uninitialized
     * and the read throws.
     */
    lateinit var viewModelFactory: CustomerSupportRequestListViewModel.ViewModelFactory
    override val viewModel: CustomerSupportRequestListViewModel by ViewModelLazy(
        CustomerSupportRequestListViewModel::class,
        ActivityViewModelStoreProvider(this),
        { ViewModelProviderFactory(this) },
        ActivityViewModelExtrasProvider(this)
    )

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Any> =
        registerForActivityResult(AccountIntentFactory(1)) { success ->
            // A sent request ends the list as submitted.
            if (success) onUiAction(CustomerSupportRequestListAction.RequestSubmittedAction)
        }

    override fun inject() {
        (AppComponent.instance as AppComponentImpl).run {
            this@CustomerSupportRequestListActivity.lockService = DoubleCheck.lazy(lockServiceProvider)
            viewModelFactory = customerSupportRequestListViewModelFactoryProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ScreenContent(this)
            }
        }
    }

    override fun onUiAction(action: CustomerSupportRequestListAction) {
        when (action) {
            is CustomerSupportRequestListAction.OpenSupportRequest ->
                resultLauncher.launch(action.requestId)
            CustomerSupportRequestListAction.RequestSubmittedAction -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            CustomerSupportRequestListAction.CloseAction -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
