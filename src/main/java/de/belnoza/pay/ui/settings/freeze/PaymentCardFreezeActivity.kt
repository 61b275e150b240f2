/*
 * Shows the card freeze screen. The activity injects itself through the app component and gets its
 * FreezeViewModel lazily from FreezeViewModelProvider. It then renders FreezeScreen in Compose
 * inside AppTheme and passes itself in as the activity.
 */
package de.belnoza.pay.ui.settings.freeze

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import injection.InjectorHolder
import javax.inject.Inject
import app.designsystem.bubble.AppTheme

class PaymentCardFreezeActivity : BaseMviActivity<UiAction, UiState, FreezeViewModel>() {

    @Inject
    lateinit var viewModelFactory: FreezeViewModel.Factory2

    override val viewModel by viewModels<FreezeViewModel> {
        FreezeViewModelProvider(this@PaymentCardFreezeActivity)
    }

    override fun inject() {
        InjectorHolder.component().injectPaymentCardFreezeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                FreezeScreen(
                    activity = this@PaymentCardFreezeActivity
                )
            }
        }
    }

    /**
     * Handles no UI action, so any action that reaches this activity is dropped.
     */
    override fun onUiAction(action: UiAction) {}
}
