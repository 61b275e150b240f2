/*
 * Epoxy row for one points transaction. It is inflated as a PointsTransactionItemView and tinted
 * and filled on bind.
 */
package app.card.login

import app.model.PointsTransaction
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.ui.cards.detail.points.PointsTransactionItemView

class PointsTransactionModel(
    private val transaction: PointsTransaction,
    private val tintColor: Int
) : EpoxyModel<PointsTransactionItemView>() {

    init {
        // The id joins date, title and detail. Two transactions with equal values in all three
        // share an id.
        id("${transaction.date.value}${transaction.title}${transaction.detail}")
    }

    override fun bind(view: PointsTransactionItemView) {
        view.setTintColor(tintColor)
        view.setPointsBalanceTransaction(transaction)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.view_points_card_transaction
    }
}
