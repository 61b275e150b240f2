/*
 * Hosts the screen for adding a funding source during top-up, with a toolbar and a card view
 * driven by an MVI view model. The view model reports state through onUiState, which the card view
 * renders, and one-off actions through onUiAction, where an added funding source ends the activity
 * with its path as the result. Back and Up both send Cancel to the view model, and analytics
 * record each display and the completed state.
 */
package de.belnoza.pay.ui.topup.addfunding

import app.tracking.EventSink
import app.viewbinding.ViewLookup
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import ui.mvi.BaseMviActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.TopUpAddFundingBinding
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import events.TopUpShownEvent
import javax.inject.Inject
import navigation.NavigationHandler
import payment.PaymentAnalytics

class TopUpAddFundingCardActivity :
    BaseMviActivity<TopUpAddFundingAction, TopUpAddFundingState, TopUpAddFundingViewModel>() {
    /**
     * Resolves views from the first child of the window content, so the first read must come after
     * setContentView; onCreate does that, and later reads reuse the cached binding.
     */
    private val binding: Lazy<TopUpAddFundingBinding> = lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, childAt) as AppBarLayout?) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, childAt) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.top_up_add_funding_card_view
                val topUpAddFundingCardView =
                    ViewLookup.findChildViewById(R.id.top_up_add_funding_card_view, childAt) as TopUpAddFundingCardView?
                if (topUpAddFundingCardView != null) {
                    childAt as LinearLayout
                    return@lazy TopUpAddFundingBinding(toolbar, topUpAddFundingCardView)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + childAt.resources.getResourceName(missingId)
        )
    }

    /**
     * The view model is kept in this activity's ViewModelStore and is created by
     * TopUpAddFundingViewModelFactory only when none is stored yet.
     */
    private val viewModelLazy = ViewModelLazy(
        TopUpAddFundingViewModel::class,
        { viewModelStore },
        { TopUpAddFundingViewModelFactory(this) },
        { defaultViewModelCreationExtras }
    )

    override val viewModel by viewModelLazy

    @Inject
    lateinit var presenterFactory: TopUpAddFundingViewModel.Factory

    @Inject
    internal lateinit var analytics: EventSink

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    /**
     * Cancel is sent before the default back handling runs.
     */
    override fun onBackPressed() {
        viewModel.onEvent(TopUpAddFundingEvent.Cancel)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.top_up_add_funding_card_activity)
        val toolbar = binding.value.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // Clearing the title leaves only the toolbar and its Up arrow, which onOptionsItemSelected
        // handles.
        actionBar?.title = null
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up navigates back first and then sends Cancel, the reverse of the order in
            // onBackPressed.
            NavigationHandler.Impl.navigateBack(this)
            viewModel.onEvent(TopUpAddFundingEvent.Cancel)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning to the screen counts as another display.
        analytics.track(TopUpShownEvent())
    }

    override fun onUiAction(uiAction: TopUpAddFundingAction) {
        val action = uiAction as TopUpAddFundingAction
        if (action is TopUpAddFundingAction.Added) {
            val intent = Intent()
            // The path may be null, and then the extra is stored as null; the caller reads it
            // under this key.
            intent.putExtra(
                "result_key_added_funding_path",
                action.path?.asString()
            )
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onUiState(currentState: TopUpAddFundingState) {
        val state = currentState as TopUpAddFundingState
        binding.value.topUpAddFundingCardView.setState(state)
        // Completion analytics run each time a Completed state is rendered, followed by marking
        // the flow inactive.
        if (state is TopUpAddFundingState.Completed) {
            PaymentAnalytics.trackCompletion(this)
            PaymentAnalytics.setFlowActive(applicationContext, false)
        }
    }
}
