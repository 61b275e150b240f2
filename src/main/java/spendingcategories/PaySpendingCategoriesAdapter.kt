package spendingcategories

import app.model.Money
import app.util.DenominationFormatter
import de.belnoza.pay.ui.spendings.SpendingRowsAdapter

/**
 * Every category with what was spent in it, then the total.
 */
class PaySpendingCategoriesAdapter(categories: List<Pair<String, Money>>, totalSpendings: Money) : SpendingRowsAdapter(
    categories.map { it.first to DenominationFormatter.format(it.second) } + (null to DenominationFormatter.format(totalSpendings))
)
