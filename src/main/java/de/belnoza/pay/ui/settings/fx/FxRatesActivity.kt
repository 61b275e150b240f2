/*
 * Shows the FX rates screen inside one fragment container. onCreate records a display event, sets
 * up a titleless toolbar with an up arrow and puts the calculator fragment in place. onUiAction
 * pushes the country election fragment onto the back stack or pops it again. The up button unwinds
 * that stack before it leaves the screen.
 */
package de.belnoza.pay.ui.settings.fx

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import app.tracking.EventSink
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import com.google.android.material.appbar.MaterialToolbar
import databinding.ToolbarBinding
import de.belnoza.belnoza.pay.R
import events.FxRatesDisplayedEvent
import fxrates.FxRatesState
import injection.InjectorHolder
import javax.inject.Inject
import navigation.NavigationHandler
import app.viewbinding.ViewLookup

class FxRatesActivity : BaseMviActivity<UiAction, UiState, FxRatesViewModel>() {

    @Inject
    lateinit var viewModelFactory: FxRatesViewModel.Factory2

    @Inject
    lateinit var analytics: EventSink

    override val viewModel by viewModels<FxRatesViewModel> {
        FxRatesViewModelProvider(this)
    }

    override fun inject() {
        InjectorHolder.component().injectFxRatesActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, so a recreated activity records another display event.
        analytics.track(FxRatesDisplayedEvent())
        setContentView(R.layout.activity_fx_rates)
        // This is the first read of the lazy binding. It must come after setContentView, or the
        // lookup finds no content child and throws.
        setSupportActionBar(binding.value.fxToolbar)
        supportActionBar?.let {
            it.title = null
            it.setDisplayHomeAsUpEnabled(true)
        }
        // On recreation the fragment manager restores the existing fragment. Running replace again
        // would swap it for a fresh calculator and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    R.id.fx_rates_container,
                    FxRatesCalculatorFragment(),
                    "fx_rates_calculator_view_tag"
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                with(supportFragmentManager) {
                    // Up first pops the country election entry that onUiAction added. Only when
                    // the back stack is empty does it leave through the navigation handler.
                    if (backStackEntryCount > 0) {
                        popBackStack()
                    } else {
                        NavigationHandler.Impl.navigateBack(this@FxRatesActivity)
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun onUiAction(action: UiAction) {
        // The cast throws ClassCastException for any action that is not a FxRatesAction.
        when ((action as FxRatesAction)) {
            FxRatesAction.CountryElectionAction -> {
                val newFragment = FxRatesCountryElectionFragment()
                supportFragmentManager.commit {
                    replace(
                        R.id.fx_rates_container,
                        newFragment,
                        "fx_rates_country_election_view_tag"
                    )
                    // The back-stack entry lets CloseAction, the up button and system back return
                    // to the calculator.
                    addToBackStack("fx_rates_country_election_view_tag")
                }
            }
            FxRatesAction.CloseAction -> {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onUiState(state: UiState) {
        // This only asserts the state type, and nothing is rendered from the state.
        state as FxRatesState
    }

    // Binds the views of the content view set in onCreate on first access.
    private val binding: Lazy<ToolbarBinding> = lazy {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.fx_rates_container
        // The container is checked before the toolbar. missingId always holds the ID being
        // checked, so the error names the first absent view; a layout without the toolbar reports
        // fx_toolbar.
        if (ViewLookup.findChildViewById(R.id.fx_rates_container, childAt) as FrameLayout? != null) {
            missingId = R.id.fx_toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.fx_toolbar, childAt) as MaterialToolbar?
            if (toolbar != null) {
                childAt as ConstraintLayout
                return@lazy ToolbarBinding(toolbar)
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }
}
