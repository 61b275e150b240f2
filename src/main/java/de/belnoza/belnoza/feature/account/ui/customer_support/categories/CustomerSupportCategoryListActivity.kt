package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import account.ui.navigation.AccountIntentFactory
import accountflow.CategoryResultCallback
import accountflow.ResultCallback
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.CompletedAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.DismissAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.OpenCategoryAction
import onboarding2.Lazies
import app.base.Action
import app.base.MviActivity
import nav.AppNavigator
import app.nav.Navigator
import app.designsystem.bubble.AppTheme

internal class CustomerSupportCategoryListActivity : MviActivity() {

    lateinit var viewModelFactory: CustomerSupportCategoryListViewModel.ViewModelCreator
    /**
     * The factory reads viewModelFactory, which only inject() sets, so viewModel must not be
     * touched before inject() has run.
     */
    internal val viewModel: CustomerSupportCategoryListViewModel by viewModels { ViewModelProviderFactory(this) }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the activity is started; registering later throws.
     */
    private val categoryResultLauncher = registerForActivityResult(
        AccountIntentFactory(2),
        CategoryResultCallback(this, 1)
    )
    private val resultLauncher = registerForActivityResult(
        AccountIntentFactory(1),
        ResultCallback(this, 1)
    )

    override fun inject() {
        val navigator = Navigator.instance as AppNavigator
        lockService = Lazies.lazy(navigator.lockServiceProvider)
        viewModelFactory =
            navigator.viewModelCreatorFactory.instance as CustomerSupportCategoryListViewModel.ViewModelCreator
    }

    override fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { AppTheme { ScreenScaffold(activity = this) } }
    }

    /**
     * Any action other than a CategoryListAction fails the cast and throws.
     */
    override fun onUiAction(action: Action) = when (val categoryListAction = action as CategoryListAction) {
        is OpenCategoryAction -> {
            categoryResultLauncher.launch(categoryListAction.categoryId)
        }
        DismissAction -> {
            // RESULT_OK is set before finish() so the caller receives it.
            setResult(RESULT_OK)
            finish()
        }
        CompletedAction -> {
            // The next screen is launched first, then this one closes so back does not return to
            // the list.
            resultLauncher.launch(RESULT_OK)
            finish()
        }
    }

    private class ViewModelProviderFactory(
        private val activity: CustomerSupportCategoryListActivity,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            activity.viewModelFactory.create() as T
    }

}
