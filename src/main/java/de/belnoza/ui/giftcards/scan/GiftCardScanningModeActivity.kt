package de.belnoza.ui.giftcards.scan

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.base.ThemedActivity
import app.injection.AppComponent
import app.injection.AppComponentImpl
import app.designsystem.bubble.AppTheme
import h9.FactoryHelper

class GiftCardScanningModeActivity : ThemedActivity() {

    /**
     * The theme comes from the launching intent. Without that extra, the base theme is used.
     */
    override fun getThemeResId(): Int {
        return intent.getIntExtra(
            EXTRA_CARD_PRIMARY_COLOR,
            super.getThemeResId()
        )
    }

    /**
     * ViewModelProviderFactory reads viewModelFactory, so inject() must have set it before the
     * view model is first accessed.
     */
    override val viewModel: GiftCardScanningModeViewModel by viewModels {
        ViewModelProviderFactory(this)
    }

    lateinit var viewModelFactory: GiftCardScanningModeViewModel.GiftCardScanningModeViewModelFactory

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = FactoryHelper.lazy(component.lockServiceProvider)
        viewModelFactory = component.giftCardScanningModeViewModelFactoryProvider.instance as GiftCardScanningModeViewModel.GiftCardScanningModeViewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ScanningModeContent(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the status bar color and brightness are reapplied after
        // returning to the screen.
        setStatusBarColor(currentTheme.darkColor)
        // Full brightness so the barcode can be scanned reliably
        window.attributes = window.attributes.apply {
            screenBrightness = 1.0f
        }

    }

    override fun onUiAction(action: ScanningModeAction) {
        when (action) {
            ScanningModeAction.CloseAction -> {
                // This finishes with the shared-element return transition, if one was set up.
                supportFinishAfterTransition()
            }
        }
    }


    companion object {
        private const val EXTRA_CARD_PRIMARY_COLOR = "card_primary_color"
    }
}
