/*
 * Builds the calculator's views in code and redraws all of them through one local render function,
 * which runs both on each state from the shared view model and after each edit of the amount.
 * render looks up the rate for the selected currency. Without a state yet, or without a rate, it
 * shows loading or not available, disables the amount and clears the result. With a rate, it shows
 * the rate line and multiplies the typed amount by that rate.
 */
package de.belnoza.pay.ui.settings.fx

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.pay.R
import fxrates.FxRatesState
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The rate calculator: an amount in the card's currency and what it comes to in the chosen
 * currency at the card's rate; without rates from the pay backend it says they are not available.
 */
class FxRatesCalculatorFragment : Fragment() {

    /**
     * activityViewModels gives this fragment and the country choice the same instance, so a
     * currency picked there reaches this screen's observer.
     */
    private val viewModel: FxRatesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val rateText = MaterialTextView(context)
        val amount = EditText(context).apply {
            id = R.id.fx_rates_amount
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        val result = MaterialTextView(context).apply { id = R.id.fx_rates_result }
        val choose = MaterialButton(context).apply {
            setText(R.string.pay_fx_rates_choose_country)
            setOnClickListener { viewModel.chooseCountry() }
        }
        fun render(state: FxRatesState?) {
            // The rate is null when there is no state yet, no selected currency, or no rate for
            // that currency.
            val rate = state?.selectedCurrency?.let { state.rates?.get(it) }
            if (state == null || rate == null) {
                rateText.setText(if (state == null) R.string.pay_fx_rates_loading else R.string.pay_fx_rates_not_available)
                amount.isEnabled = false
                // The country button stays usable whenever there are rates to pick from, even if
                // the selected currency has none. While the state is still null it is disabled.
                choose.isEnabled = !state?.rates.isNullOrEmpty()
                result.text = null
                return
            }
            amount.isEnabled = true
            choose.isEnabled = true
            rateText.text = getString(R.string.pay_fx_rates_rate, state.cardCurrency, rate.toPlainString(), state.selectedCurrency)
            // Example: amount "12.5" at rate 1.0873 gives 13.59125, rounded half up to 13.59. Text
            // that doesn't parse, such as "" or ".", gives null and clears the result.
            result.text = amount.text.toString().toBigDecimalOrNull()?.let {
                getString(R.string.pay_fx_rates_result, it.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString(), state.selectedCurrency)
            }
        }
        // Reads the current state value, so an edit made before the first state arrives renders
        // the loading text.
        amount.doAfterTextChanged { render(viewModel.uiStates.value) }
        viewModel.uiStates.observe(viewLifecycleOwner) { render(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 16dp converted to pixels for this display.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(rateText)
            addView(amount)
            addView(result)
            addView(choose)
        }
    }
}
