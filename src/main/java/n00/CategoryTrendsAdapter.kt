package n00

import android.content.Context
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.spendings.SpendingRowsAdapter
import de.belnoza.pay.ui.spendings.Spendings

/**
 * A row per category: this month's amount against the month before.
 */
class CategoryTrendsAdapter(context: Context, items: List<Spendings.Trend>) : SpendingRowsAdapter(
    items.map {
        it.name to context.getString(
            R.string.spendings_trend_amounts, DenominationFormatter.format(it.current), DenominationFormatter.format(it.previous)
        )
    }
)
