/*
 * Hosts the Compose list of customer support requests and turns list actions into navigation.
 * OpenRequestAction launches the request screen through CustomerSupportRequestContract. A true
 * result from it is routed back through the view model as FinishAction, which closes this list
 * with RESULT_OK. CloseAction closes it with RESULT_CANCELED.
 */
package de.belnoza.account.customer_support.requests

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import base.BaseActivity
import base.BaseUiAction
import contract.CustomerSupportRequestContract
import injection.AppComponent
import injection.AppComponentImpl
import lock.LockServiceProvider
import app.designsystem.bubble.AppTheme

class CustomerSupportRequestListActivity : BaseActivity<CustomerSupportRequestListViewModel>() {

    lateinit var viewModelFactory: CustomerSupportRequestListViewModel.ViewModelFactory

    override val viewModel: CustomerSupportRequestListViewModel by viewModels { RequestListViewModelProvider(this) }

    /**
     * A false result leaves the list open; registered at construction so it exists before the
     * activity starts.
     */
    private val resultLauncher = registerForActivityResult(CustomerSupportRequestContract()) { result ->
        if (result) {
            viewModel.sendUiAction(CustomerSupportRequestListAction.FinishAction)
        }
    }

    override fun inject() {
        // The cast throws ClassCastException if the instance is not an AppComponentImpl.
        val appcomp = AppComponent.instance as AppComponentImpl

        lockService = LockServiceProvider.create(appcomp.app)

        viewModelFactory = appcomp.customerSupportRequestListViewModelFactory.instance
    }

    /**
     * Unchecked cast: an action of any other type throws ClassCastException.
     */
    override fun onUiAction(action: BaseUiAction) =
        when (val listAction = action as CustomerSupportRequestListAction) {
            is CustomerSupportRequestListAction.OpenRequestAction -> {
                // The request object is the contract's input for the request screen.
                resultLauncher.launch(listAction.reqeust)
            }
            CustomerSupportRequestListAction.FinishAction -> {
                // Reached from a true request-screen result, so the caller learns a request was
                // completed.
                setResult(RESULT_OK)
                finish()
            }
            CustomerSupportRequestListAction.CloseAction -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                RequestListContent(this)
            }
        }
    }
}
