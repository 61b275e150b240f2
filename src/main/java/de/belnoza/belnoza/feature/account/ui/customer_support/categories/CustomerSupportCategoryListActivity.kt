/*
 * Hosts the customer support category list and turns its actions into navigation and results.
 * inject fills viewModelFactory, which ViewModelProviderFactory reads when the lazy viewModel is
 * first accessed. That access throws if inject has not run yet, because the field is lateinit.
 * onCreate puts ScreenScaffold into a Compose tree. Every action reaches onUiAction, whether it
 * comes from the view model or from a result launcher.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import account.ui.navigation.AccountIntentFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.CompletedAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.DismissAction
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction.OpenCategoryAction
import dagger.internal.DoubleCheck
import app.base.Action
import app.base.MviActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme

internal class CustomerSupportCategoryListActivity :
    MviActivity<CategoryListAction, app.providers2.CustomerSupportCategoryListUiState, CustomerSupportCategoryListViewModel>() {

    lateinit var viewModelFactory: CustomerSupportCategoryListViewModel.ViewModelCreator
    /**
     * The viewModels delegate is lazy, so the factory is built only when the view model is first
     * read.
     */
    override val viewModel: CustomerSupportCategoryListViewModel by viewModels { ViewModelProviderFactory(this) }

    /**
     * Result launchers are registered as field initializers because AndroidX requires registration
     * before the activity reaches STARTED.
     */
    private val categoryResultLauncher: ActivityResultLauncher<Any> = registerForActivityResult(
        AccountIntentFactory(2)
    ) { success ->
        // A finished request ends the category list the same way as dismissing it.
        if (success) onUiAction(DismissAction)
    }
    /**
     * Used for the completed path; a successful result also dismisses this screen.
     */
    private val resultLauncher: ActivityResultLauncher<Any> = registerForActivityResult(
        AccountIntentFactory(1)
    ) { success ->
        if (success) onUiAction(DismissAction)
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.customerSupportCategoryListViewModelCreatorProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { AppTheme { ScreenScaffold(activity = this) } }
    }

    /**
     * OpenCategoryAction starts the request flow for that id. DismissAction reports RESULT_OK and
     * closes. CompletedAction launches the follow-up screen, then closes.
     */
    override fun onUiAction(uiAction: CategoryListAction) = when (val categoryListAction = uiAction) {
        is OpenCategoryAction -> {
            categoryResultLauncher.launch(categoryListAction.categoryId)
        }
        DismissAction -> {
            // The result has to be set before finish so that the caller receives RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
        CompletedAction -> {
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
