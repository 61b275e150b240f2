/*
 * Section models for the spendings overview, each built from one PaySpendingsUiState. The header
 * shows the month and its total. The list sections show the first three rows of a category,
 * retailer or trend list, plus a show-all button that tracks SpendingsSectionOpenedEvent with the
 * section name and passes a month-specific action to state.onAction. The biggest-expenses section
 * makes each row open its transaction. Trend sections compare the last entry of months with the
 * one before it.
 */
package spendingmodels

import android.view.View
import app.tracking.EventSink
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.spendings.PaySpendingsAction
import events.SpendingsSectionOpenedEvent
import java.time.format.DateTimeFormatter
import spendingsoverview.PaySpendingsUiState

/**
 * The standalone full month name followed by the four-digit year, formatted in the default locale.
 */
private val MONTH = DateTimeFormatter.ofPattern("LLLL yyyy")

/** The month shown and what was spent in it. */
class SpendingsHeaderModel(private val state: PaySpendingsUiState) : SpendingSectionModel("header") {
    override fun title(view: View): String = state.spendings.month.format(MONTH)
    override fun rows(view: View) =
        listOf(view.context.getString(R.string.spendings_total) to DenominationFormatter.format(state.spendings.total))
}

/** A section with the top rows of a list and a button to all of it on its own screen. */
abstract class SpendingListModel(
    private val name: String,
    private val titleRes: Int,
    private val state: PaySpendingsUiState,
    private val analytics: EventSink,
    private val action: PaySpendingsAction
) : SpendingSectionModel(name) {
    abstract val items: List<Pair<String, String>>
    override fun title(view: View): String = view.context.getString(titleRes)
    /**
     * Only the first three items are shown; the full list is behind the button.
     */
    override fun rows(view: View) = items.take(3)
    override fun buttonText(view: View): String = view.context.getString(R.string.spendings_show_all)
    /**
     * The event is tracked before the action is handed on, and it uses the same name that
     * identifies the section.
     */
    override fun onButton() {
        analytics.track(SpendingsSectionOpenedEvent(name))
        state.onAction(action)
    }
}

class SpendingCategoriesModel(state: PaySpendingsUiState, analytics: EventSink) : SpendingListModel(
    "categories", R.string.spendings_category_all_title, state, analytics,
    PaySpendingsAction.ShowCategoriesAction(state.spendings.month)
) {
    /**
     * Each category becomes a row of its name and formatted amount, in the order byCategory
     * returns them.
     */
    override val items = state.spendings.byCategory().map { it.first to DenominationFormatter.format(it.second) }
}

class SpendingRetailersModel(state: PaySpendingsUiState, analytics: EventSink) : SpendingListModel(
    "retailers", R.string.spendings_retailer_all_title, state, analytics,
    PaySpendingsAction.ShowRetailersAction(state.spendings.month)
) {
    override val items = state.spendings.byRetailer().map { it.first to DenominationFormatter.format(it.second) }
}

/** The categories of the selected month with what was spent in each this month and the month before. */
class SpendingCategoryTrendsModel(state: PaySpendingsUiState, analytics: EventSink) : SpendingListModel(
    "category_trends", R.string.spendings_category_trends_title, state, analytics,
    PaySpendingsAction.ShowCategoryTrendsAction(state.spendings.month)
) {
    /**
     * Needs at least two entries in months: the second to last is compared with spendings, which
     * is the last. Each row shows the current amount, a slash, then the previous amount.
     */
    override val items = state.spendings.trends(state.months[state.months.size - 2]) { it.kind }
        .map { it.name to DenominationFormatter.format(it.current) + " / " + DenominationFormatter.format(it.previous) }
}

/** The retailers of the selected month with what was spent at each this month and the month before. */
class SpendingRetailerTrendsModel(state: PaySpendingsUiState, analytics: EventSink) : SpendingListModel(
    "retailer_trends", R.string.spendings_retailer_trends_title, state, analytics,
    PaySpendingsAction.ShowRetailerTrendsAction(state.spendings.month)
) {
    override val items = state.spendings.trends(state.months[state.months.size - 2]) { it.title }
        .map { it.name to DenominationFormatter.format(it.current) + " / " + DenominationFormatter.format(it.previous) }
}

/** The month's biggest payments; a row opens the transaction. */
class BiggestExpensesModel(private val state: PaySpendingsUiState, private val analytics: EventSink) :
    SpendingSectionModel("biggest_expenses") {
    override fun title(view: View): String = view.context.getString(R.string.spendings_biggest_expenses_title)
    override fun rows(view: View) =
        state.spendings.biggestExpenses(3).map { it.title to DenominationFormatter.format(it.amount) }

    override fun bind(view: View) {
        super.bind(view)
        // super.bind has already inflated one row per expense. Listeners are attached by index,
        // which relies on both biggestExpenses(3) calls returning the same payments in the same
        // order.
        val rows = view.findViewById<android.widget.LinearLayout>(R.id.pay_spendings_section_rows)!!
        state.spendings.biggestExpenses(3).forEachIndexed { i, transaction ->
            rows.getChildAt(i).setOnClickListener {
                // Tracked with the section name, like the show-all buttons of the list sections.
                analytics.track(SpendingsSectionOpenedEvent("biggest_expenses"))
                state.onAction(PaySpendingsAction.OpenTransactionAction(transaction.id))
            }
        }
    }
}
