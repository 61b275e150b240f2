package de.belnoza.belnoza.feature.account.ui.more

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import app.base.BaseActivity
import core.CoreComponent
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesActivity
import onboarding2.AccountComponent
import onboarding2.AccountComponentImpl
import events.SettingsAdvancedScreenEvent
import feature.AccountFeatureComponent
import ordering.showCardListOrderingModeDialog
import settings.SettingsRepository
import app.designsystem.bubble.AppTheme

/**
 * Compose settings screen. One-off actions from the view model are handled in onUiAction.
 */
class SettingsAdvancedActivity : BaseActivity<SettingsAdvancedViewModel, SettingsAdvancedAction>() {

    lateinit var component: AccountFeatureComponent

    lateinit var analytics: g9.a_2<Analytics>

    lateinit var settingsRepository: g9.a_2<SettingsRepository>

    lateinit var viewModelFactory: SettingsAdvancedViewModel.Factory
    /**
     * The view model is created lazily through SettingsAdvancedViewModelFactory, so inject() must
     * have set viewModelFactory before viewModel is first read.
     */
    private val viewModel: SettingsAdvancedViewModel by viewModels { SettingsAdvancedViewModelFactory(this) }

    override fun getViewModel() = viewModel

    /**
     * Fills the lateinit fields. The cast throws if AccountComponent.Holder.instance is not an
     * AccountComponentImpl.
     */
    override fun inject() {
        val accountComponent = AccountComponent.Holder.instance as AccountComponentImpl
        lockService = h9.a_2.b(accountComponent.lockServiceProvider)
        analytics = h9.a_2.b(accountComponent.analyticsProvider)
        settingsRepository = h9.a_2.b(accountComponent.settingsRepositoryProvider)
        viewModelFactory = accountComponent.settingsAdvancedViewModelFactoryProvider.a as SettingsAdvancedViewModel.Factory
        val featureComponent = (accountComponent.coreComponent as CoreComponent).accountFeatureComponent()
        Ii.q_2.c(featureComponent)
        component = featureComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeAsState() without an initial value yields null until the first state arrives, so
        // the screen must accept a null state.
        setContent {
            AppTheme {
                SettingsAdvancedUiScreen(
                    viewModel.uiState.observeAsState().value,
                    this::onBackPressed,
                )
            }
        }
        // Fires on every onCreate, including recreation with a saved state.
        analytics.get().trigger(SettingsAdvancedScreenEvent())
    }

    override fun onUiAction(action: SettingsAdvancedAction) {
        when (action) {
            SettingsAdvancedAction.ShowToast -> Toast.makeText(this, 2131886910, Toast.LENGTH_LONG).show()
            SettingsAdvancedAction.OpenWearables -> startActivity(Intent(this, SettingsWearablesActivity::class.java))
            SettingsAdvancedAction.OpenDeleteAccount -> startActivity(Intent(this, DeleteAccountActivity::class.java))
            is SettingsAdvancedAction.ShowCardListOrdering ->
                showCardListOrderingModeDialog(this, action.mode, viewModel::cardListOrderingModeChangeRequested)
        }
    }

    /**
     * Up navigation finishes this activity directly. Any other item returns false, meaning it was
     * not consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
}
