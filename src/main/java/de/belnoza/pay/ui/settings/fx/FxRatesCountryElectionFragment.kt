/*
 * Lists the currencies that have rates as clickable rows, and rebuilds the list from scratch on
 * each state the shared view model publishes. A click hands the currency to the view model, which
 * stores it as the selection and asks to close this choice.
 */
package de.belnoza.pay.ui.settings.fx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.textview.MaterialTextView

/**
 * The choice of the currency to calculate in: one row for each currency the pay backend has a rate for.
 */
class FxRatesCountryElectionFragment : Fragment() {

    private val viewModel: FxRatesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels, used for each row's padding.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Removing all views first keeps a new state from adding duplicate rows. Sorting gives,
        // for example, USD, CHF, GBP as CHF, GBP, USD. When rates are null the list stays empty.
        viewModel.uiStates.observe(viewLifecycleOwner) { state ->
            list.removeAllViews()
            state.rates?.keys?.sorted()?.forEach { currency ->
                list.addView(MaterialTextView(context).apply {
                    text = currency
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener { viewModel.selectCurrency(currency) }
                })
            }
        }
        return ScrollView(context).apply { addView(list) }
    }
}
