/*
 * Shows the migration FAQ screen as a Compose activity built on the shared MVI base. inject()
 * takes the lock service and the view model factory from the app component. The view model is
 * built by ViewModelLazy the first time viewModel is read. onCreate makes the status bar
 * transparent, picks system bar icon colours from night mode, and sets the themed content.
 */
package de.belnoza.belnoza.feature.account.ui.wall.faq

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelLazy
import app.base.MviActivity
import app.migration.faq.MigrationFaqUiState
import dagger.internal.DoubleCheck
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import timber.log.Timber
import uiaction.MigrationFaqUiAction

class MigrationFaqActivity : MviActivity<MigrationFaqUiAction, MigrationFaqUiState, MigrationFaqViewModel>() {

    /**
     * Set only in inject(); because it is lateinit, any read before inject() runs throws.
     */
    lateinit var viewModelFactory: MigrationFaqViewModel.Factory

    /**
     * Creates the view model on the first read of value and returns the same instance after that;
     * the store, factory and extras are fetched only then.
     */
    val viewModelLazy = ViewModelLazy(
        MigrationFaqViewModel::class,
        ViewModelStoreLookup(this),
        { MigrationFaqViewModelProviderFactory(this) },
        CreationExtrasLookup(this),
    )

    override val viewModel: MigrationFaqViewModel
        get() = viewModelLazy.value

    override fun inject() {
        // This cast throws a ClassCastException if the instance is any other AppComponent
        // implementation.
        val accountComponent = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy delays creating the lock service until its first use, then reuses that
        // one instance.
        lockService = DoubleCheck.lazy(accountComponent.lockServiceProvider)
        viewModelFactory = accountComponent.migrationFaqViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("MigrationFaqActivity onCreate()")
        // The alpha is forced to 0, so the status bar is fully transparent whatever alpha the
        // colour resource holds.
        setStatusBarColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(this, de.belnoza.belnoza.R.color.transparent), 0))
        // Only UI_MODE_NIGHT_YES counts as dark; an undefined night mode falls back to light.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val window = window
        val view = window.decorView
        val insetsControllerCompat = WindowInsetsControllerCompat(window, view)
        // A light appearance draws dark icons, so the icons stay readable on a light background.
        insetsControllerCompat.isAppearanceLightStatusBars = !isDarkMode
        insetsControllerCompat.isAppearanceLightNavigationBars = !isDarkMode
        setContent {
            AppTheme {
                MigrationFaqContent(this)
            }
        }
    }

    override fun onUiAction(action: MigrationFaqUiAction) {
        // The FAQ screen has no actions to handle.
    }
}
