/*
 * Shows a gift card's barcode full screen in the colors passed with the intent, with its UI drawn
 * by ScanningModeContent in Compose. The view model is created lazily through
 * ViewModelProviderFactory, which reads viewModelFactory, so inject() must have set that field
 * before viewModel is first read. Each resume also recolors the status bar and raises screen
 * brightness, and a CloseAction from the view model ends the screen.
 */
package de.belnoza.ui.giftcards.scan

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.base.ThemedActivity
import app.injection.AppComponent
import app.designsystem.bubble.AppTheme
import app.scan.ui.ScanViewState

class GiftCardScanningModeActivity : ThemedActivity<ScanningModeAction, ScanViewState, GiftCardScanningModeViewModel>() {

    /**
     * Falls back to the base theme color when the extra is absent; ScanningModeContent derives
     * both the primary and the contrast color from this value.
     */
    override fun getPrimaryColor(): Int {
        return intent.getIntExtra(
            EXTRA_CARD_PRIMARY_COLOR,
            super.getPrimaryColor()
        )
    }

    /**
     * The delegate builds the view model on first access, reading viewModelFactory and the intent
     * extras at that moment.
     */
    override val viewModel: GiftCardScanningModeViewModel by viewModels {
        ViewModelProviderFactory(this)
    }

    lateinit var viewModelFactory: GiftCardScanningModeViewModel.GiftCardScanningModeViewModelFactory

    override fun inject() {
        // Sets lockService and viewModelFactory.
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ScanningModeContent(this@GiftCardScanningModeActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the bar matches the resolved theme after returning to the
        // screen.
        window.statusBarColor = resolveTheme().backgroundColor
        // Full brightness so the barcode can be scanned reliably
        window.attributes = window.attributes.apply {
            screenBrightness = 1.0f
        }

    }

    override fun onUiAction(action: ScanningModeAction) {
        when (action) {
            ScanningModeAction.CloseAction -> {
                // Plays a reverse shared-element transition if the screen was opened with one,
                // otherwise finishes normally.
                supportFinishAfterTransition()
            }
        }
    }


    companion object {
        private const val EXTRA_CARD_PRIMARY_COLOR = "card_primary_color"
    }
}
