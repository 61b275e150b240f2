/*
 * Maps each trend to a name and text pair for the shared spending rows adapter.
 */
package trends

import android.content.Context
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.spendings.SpendingRowsAdapter
import de.belnoza.pay.ui.spendings.Spendings

/**
 * A row per retailer: this month's amount against the month before.
 */
class SpendingsRetailerTrendsAdapter(context: Context, retailerTrends: List<Spendings.Trend>) : SpendingRowsAdapter(
    retailerTrends.map {
        /**
         * Both amounts go through DenominationFormatter and fill the spendings_trend_amounts
         * format, with the current amount first and the previous one second.
         */
        it.name to context.getString(
            R.string.spendings_trend_amounts, DenominationFormatter.format(it.current), DenominationFormatter.format(it.previous)
        )
    }
)
