/*
 * Shows the card PIN on a screen with an up-navigating toolbar, switching between a progress bar,
 * the PIN text and a warning hint according to the state. The view model is created lazily through
 * ViewModelLazy. The views come from the lazily built ui binding, which reads the content view on
 * first access, so setContentView in onCreate has to run before ui is used. onUiState does all the
 * rendering, and every action passed to onUiAction is ignored.
 */
package de.belnoza.pay.ui.settings.pin

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import bindings.ShowPinBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import events.DisplayPinScreenEvent
import app.asset.LocalizedText
import app.hint.HintState
import app.hint.HintStyle
import javax.inject.Inject
import app.tracking.EventSink
import app.viewbinding.ViewLookup

class DisplayPinActivity : BaseMviActivity<UiAction, UiState, DisplayPinViewModel>() {

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var pinViewModelFactory: DisplayPinViewModel.Factory

    /**
     * Builds the view model on the first read of viewModel and ties it to this activity's
     * viewModelStore, so repeated reads return one instance.
     */
    private val viewModelLazy = ViewModelLazy(
        DisplayPinViewModel::class,
        { viewModelStore },
        { DisplayPinViewModelProviderFactory(this) },
        { defaultViewModelCreationExtras }
    )

    override val viewModel: DisplayPinViewModel get() = viewModelLazy.value

    // Binds the views of the content layout, failing on the first required view that is missing
    val ui: ShowPinBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        // Reading ui before setContentView finds no child here and throws this AssertionError.
        val contentRoot = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId always names the view whose lookup comes next, so a null result reports
        // exactly that ID. appbar, pin_description and pin_title are only checked for presence and
        // are not kept in ShowPinBinding.
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, contentRoot) as AppBarLayout?) != null) {
            missingId = R.id.error_hint
            val errorHint = ViewLookup.findChildViewById(R.id.error_hint, contentRoot) as HintView?
            if (errorHint != null) {
                missingId = R.id.pin_description
                if ((ViewLookup.findChildViewById(R.id.pin_description, contentRoot) as MaterialTextView?) != null) {
                    missingId = R.id.pin_progress
                    val pinProgress = ViewLookup.findChildViewById(R.id.pin_progress, contentRoot) as ProgressBar?
                    if (pinProgress != null) {
                        missingId = R.id.pin_text
                        val pinText = ViewLookup.findChildViewById(R.id.pin_text, contentRoot) as MaterialTextView?
                        if (pinText != null) {
                            missingId = R.id.pin_title
                            if ((ViewLookup.findChildViewById(R.id.pin_title, contentRoot) as MaterialTextView?) != null) {
                                missingId = R.id.pin_toolbar
                                val pinToolbar =
                                    ViewLookup.findChildViewById(R.id.pin_toolbar, contentRoot) as MaterialToolbar?
                                if (pinToolbar != null) {
                                    // the layout root has to be a ConstraintLayout
                                    contentRoot as ConstraintLayout
                                    // A root that is not a ConstraintLayout fails the cast above
                                    // with ClassCastException before this binding is returned.
                                    return@lazy ShowPinBinding(errorHint, pinProgress, pinText, pinToolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + contentRoot.resources.getResourceName(missingId)
        )
    }

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.show_pin)

        // The binding is built on this first access to ui, after the layout has been set.
        setSupportActionBar(ui.pinToolbar)
        supportActionBar?.let {
            it.title = null
            it.setDisplayHomeAsUpEnabled(true)
        }

        // analytics is lateinit, so it must already be injected here, or the read throws
        // UninitializedPropertyAccessException.
        analytics.track(DisplayPinScreenEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Items other than home are reported as unhandled.
        return false
    }

    /**
     * Every action is ignored, since this screen renders from state alone.
     */
    override fun onUiAction(action: UiAction) {
    }

    override fun onUiState(uiState: UiState) {
        // A state of any other type fails this cast with ClassCastException.
        val state = uiState as DisplayPinUiState

        // Error and Loading are matched by equality, while Loaded uses an is check so that
        // state.pin is reachable through the smart cast.
        when (state) {
            DisplayPinUiState.Error -> {
                with(ui) {
                    pinProgress.isVisible = false
                    // In this branch pinText is made visible, but its text is not changed.
                    pinText.isVisible = true
                    // The hint gets the warning style, the error string and the error icon through
                    // setState. Loading and Loaded, in contrast, hide the hint explicitly.
                    errorHint.setState(
                        HintState(
                            HintStyle.warningStyle,
                            LocalizedText.ResourceText(R.string.pay_settings_show_pin_error),
                            de.belnoza.belnoza.R.drawable.ic_belnoza_error_black_24dp
                        )
                    )
                }
            }
            DisplayPinUiState.Loading -> {
                with(ui) {
                    pinProgress.isVisible = true
                    pinText.isVisible = false
                    errorHint.isVisible = false
                }
            }
            is DisplayPinUiState.Loaded -> {
                with(ui) {
                    pinProgress.isVisible = false
                    pinText.isVisible = true
                    errorHint.isVisible = false
                    // The PIN string is taken straight from the state and written again on every
                    // Loaded render.
                    pinText.text = state.pin
                }
            }
        }
    }
}
