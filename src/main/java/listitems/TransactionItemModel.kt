/*
 * Epoxy model for one transaction row: it shows the title and the formatted amount and passes the
 * transaction to the click callback.
 */
package listitems

import android.view.View
import android.widget.TextView
import app.util.DenominationFormatter
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R
import wallet.WalletService

/**
 * A row of the transaction list: what was booked and its amount; a click hands the transaction on.
 */
class TransactionItemModel(
    private val transaction: WalletService.Transaction,
    private val onClick: (WalletService.Transaction) -> Unit
) : EpoxyModel<View>() {
    init {
        // Taking the id from the transaction's id lets Epoxy match this row across rebuilds of the
        // list.
        id("transaction", transaction.id)
    }

    override fun getDefaultLayout() = R.layout.pay_transaction_item

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.pay_transaction_title)!!.text = transaction.title
        view.findViewById<TextView>(R.id.pay_transaction_amount)!!.text = DenominationFormatter.format(transaction.amount)
        view.setOnClickListener { onClick(transaction) }
    }

    override fun unbind(view: View) {
        // Clearing the listener on unbind stops a recycled view from calling back with this
        // transaction.
        view.setOnClickListener(null)
    }
}
