/*
 * Hosts the customer support category list in Compose and maps its UI actions to activity results.
 * ShowMessage launches the permission contract with the message resource id. Cancelled launches
 * the picture contract and then finishes at once. A successful result from either launcher is
 * turned back into a Finished action, which closes the screen with RESULT_OK.
 */
package de.belnoza.account.customer_support.categories

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import base.BaseActivity
import base.BaseUiAction
import contracts.RequestPermissionContract
import contracts.TakePictureContract
import di.AppComponent
import di.AppComponentHolder
import lock.LockServiceProvider
import app.designsystem.bubble.AppTheme

class CustomerSupportCategoryListActivity : BaseActivity() {

    lateinit var viewModelFactory: CategoryListViewModel.Factory

    override val viewModel: CategoryListViewModel by viewModels {
        CategoryListViewModelFactory(this)
    }

    /**
     * Like the launcher below, this is registered as a property initializer, as the activity
     * result API requires. A false result is ignored and leaves the screen open.
     */
    private val firstResultLauncher = registerForActivityResult(RequestPermissionContract()) { success ->
        if (success) {
            viewModel.handleAction(CategoryListAction.Finished)
        }
    }

    private val secondResultLauncher = registerForActivityResult(TakePictureContract()) { success ->
        if (success) {
            viewModel.handleAction(CategoryListAction.Finished)
        }
    }


    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = LockServiceProvider.of(appComponent.lockServiceProvider)
        viewModelFactory =
            appComponent.categoryListViewModelFactory.instance as CategoryListViewModel.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                Screen()
            }
        }
    }

    override fun onUiAction(action: BaseUiAction) {
        // Any other action type throws ClassCastException here.
        action as CategoryListAction

        when (action) {
            is CategoryListAction.ShowMessage -> firstResultLauncher.launch(action.messageResId)
            // Also reached through both launcher callbacks above once they report success.
            CategoryListAction.Finished -> {
                setResult(RESULT_OK)
                finish()
            }
            CategoryListAction.Cancelled -> {
                secondResultLauncher.launch(-1)
                finish()
            }
        }
    }

}
