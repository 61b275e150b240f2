package o00

import app.model.Money
import app.util.DenominationFormatter
import de.belnoza.pay.ui.spendings.SpendingRowsAdapter

/**
 * Every retailer with what was spent there, then the total.
 */
class RetailersAdapter(items: List<Pair<String, Money>>, summary: Money) : SpendingRowsAdapter(
    items.map { it.first to DenominationFormatter.format(it.second) } + (null to DenominationFormatter.format(summary))
)
