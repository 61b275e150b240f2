/*
 * An Epoxy model that binds one points transaction straight into a PointsTransactionItemView,
 * applying the tint before the transaction data.
 */
package app.carddetail

import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.points.PointsTransactionItemView
import app.model.PointsBalanceTransaction

internal class PointsTransactionModel(
        private val pointsBalanceTransaction: PointsBalanceTransaction,
        private val tintColor: Int
) : EpoxyModel<PointsTransactionItemView>() {

    init {
        // The id joins the date value, description and delta, so two transactions that match in
        // all three share an id.
        id(pointsBalanceTransaction.date.value + pointsBalanceTransaction.description + pointsBalanceTransaction.delta)
    }

    override fun bind(view: PointsTransactionItemView) {
        view.setTintColor(tintColor)
        view.setPointsBalanceTransaction(pointsBalanceTransaction)
    }

    override fun getDefaultLayout() = R.layout.points_transactions_item_epoxy
}
