/*
 * Shows the payment card settings as a list and routes each row action to its own screen.
 * onUiState rebuilds the whole list of Epoxy models on every SettingsState, in a fixed section
 * order: hint, security, an optional configuration section, benefits, then learn more. It hands
 * that list to the SimpleModelController adapter. onUiAction maps each SettingsAction to an
 * activity launch or a URL, and the injected EventSink records a view event on every resume. The
 * binding is looked up lazily, so onCreate calls setContentView before touching it.
 */
package de.belnoza.pay.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import common.openUrl
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import aq.AutoTopUpSource
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.pay.R
import listmodels.HintEpoxyModel
import controllers.SimpleModelController
import injection.InjectorHolder
import javax.inject.Inject
import k60.SettingsBinding
import utils.launchActivity
import ky.PaymentCardSettingsViewed
import lw.SettingsHeaderModel
import lw.SettingsRowModel
import nz.SettingsState
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import app.viewbinding.ViewLookup
import app.tracking.EventSink
import de.belnoza.pay.ui.autotopup.PaymentAutoTopUpActivity
import de.belnoza.pay.ui.settings.benefits.BenefitDetailsActivity
import de.belnoza.pay.ui.settings.budget.PaySettingsBudgetActivity
import de.belnoza.pay.ui.settings.freeze.PaymentCardFreezeActivity
import de.belnoza.pay.ui.settings.fx.FxRatesActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsActivity
import de.belnoza.pay.ui.settings.online.ShowCardNumberActivity
import de.belnoza.pay.ui.settings.pin.DisplayPinActivity

class PaymentCardSettingsActivity : BaseMviActivity<UiAction, UiState, SettingsViewModel>() {

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var viewModelFactory: SettingsViewModel.Factory

    override val viewModel by viewModels<SettingsViewModel> { SettingsViewModelFactory(this) }

    private val binding by lazy {
        // The layout's root view is the first child of the content frame.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId starts as the recycler view's ID and moves to the toolbar's ID only after the
        // recycler view is found. The thrown message therefore names the first absent view; for
        // example, a missing toolbar reports pay_settings_toolbar.
        var missingId = R.id.pay_settings_recycler_view
        val recyclerView = ViewLookup.findChildViewById(R.id.pay_settings_recycler_view, contentView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.pay_settings_toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.pay_settings_toolbar, contentView) as MaterialToolbar?
            if (toolbar != null) {
                // The layout's root is a LinearLayout.
                contentView as LinearLayout
                return@lazy SettingsBinding(recyclerView, toolbar)
            }
        }
        // Reached whenever either lookup returns null.
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }

    /**
     * A single controller lives as long as the activity, and each new state replaces its models
     * wholesale.
     */
    private val adapter: SimpleModelController = SimpleModelController()

    override fun inject() {
        InjectorHolder.get().injectInto(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any binding access, because binding reads the content frame's
        // first child.
        setContentView(R.layout.pay_settings)

        // With the toolbar as action bar, the up arrow enabled below arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.pay_settings_card_details_title)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.adapter = adapter
    }

    /**
     * Up only finishes this activity. Any other item returns false without calling the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        false
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than onCreate, so an event is sent each time the screen
        // returns to the foreground, such as after coming back from a detail screen.
        analytics.track(PaymentCardSettingsViewed())
    }

    override fun onUiAction(action: UiAction) {
        // The cast assumes only SettingsAction values arrive. Any other UiAction throws
        // ClassCastException.
        when (action as SettingsAction) {
            SettingsAction.OpenPin -> launchActivity(this, DisplayPinActivity::class)
            SettingsAction.OpenAutoTopUp -> {
                // The auto top-up and budget screens both receive PAYMENT_CARD_SETTINGS under the
                // same extra key, auto_top_up_open_source.
                val source = AutoTopUpSource.PAYMENT_CARD_SETTINGS
                val intent = Intent(this, PaymentAutoTopUpActivity::class.java)
                intent.putExtra("auto_top_up_open_source", source)
                ContextCompat.startActivity(this, intent, null)
            }
            is SettingsAction.OpenUrl -> openUrl(this, (action as SettingsAction.OpenUrl).url)
            SettingsAction.OpenCardNumber -> launchActivity(this, ShowCardNumberActivity::class)
            is SettingsAction.OpenInsurance -> launchActivity(this, InsuranceDetailsActivity::class)
            SettingsAction.OpenFreeze -> launchActivity(this, PaymentCardFreezeActivity::class)
            SettingsAction.OpenBenefits -> launchActivity(this, BenefitDetailsActivity::class)
            SettingsAction.OpenBudget -> {
                val source = AutoTopUpSource.PAYMENT_CARD_SETTINGS
                val intent = Intent(this, PaySettingsBudgetActivity::class.java)
                intent.putExtra("auto_top_up_open_source", source)
                startActivity(intent)
            }
            SettingsAction.OpenFx -> launchActivity(this, FxRatesActivity::class)
        }
    }

    override fun onUiState(state: UiState) {
        // The when has only an else branch, so every state takes the same list-building path.
        when (state as SettingsState) {
            else -> buildList<EpoxyModel<*>> {
                // When present, the hint is always the first item in the list.
                state.hint?.let { hintUiModel ->
                    add(HintEpoxyModel(hintUiModel.toString(), hintUiModel, 16, 16, 16, 16))
                }

                // listOfNotNull drops absent optional rows. The header and the row for state.freeze are
                // always shown.
                addAll(
                    listOfNotNull(
                        SettingsHeaderModel(R.string.pay_settings_card_details_security),
                        state.pin?.let { pinModel -> SettingsRowModel(pinModel) },
                        SettingsRowModel(state.freeze),
                        state.autoTopUp?.let { autoToUp -> SettingsRowModel(autoToUp) },
                    ),
                )

                // The whole configuration section, header included, appears only when state.budget is
                // non-null, so there is never an empty header.
                state.budget?.let { budgetModel ->
                    addAll(
                        listOf(
                            SettingsHeaderModel(R.string.pay_settings_card_details_configuration),
                            SettingsRowModel(budgetModel),
                        ),
                    )
                }

                // In the benefits section, the header, benefits row and exchange-rate row always
                // appear, while the purchase-protection row appears only when non-null. This
                // header's string comes from the de.belnoza.belnoza R class, not this module's R.
                addAll(
                    listOfNotNull(
                        SettingsHeaderModel(de.belnoza.belnoza.R.string.pay_settings_card_details_benefits),
                        SettingsRowModel(state.benefits),
                        state.purchaseProtection?.let { insuranceModel -> SettingsRowModel(insuranceModel) },
                        SettingsRowModel(state.exchangeRates),
                    ),
                )

                // The learn-more section has no optional rows, so plain listOf is enough.
                addAll(
                    listOf(
                        SettingsHeaderModel(R.string.pay_settings_card_details_learn_more),
                        SettingsRowModel(state.payingOnline),
                        SettingsRowModel(state.questions),
                        SettingsRowModel(state.terms),
                    ),
                )
            }
        }.let { adapter.setModels(it) }
    }
}
