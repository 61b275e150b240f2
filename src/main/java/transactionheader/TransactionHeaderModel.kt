/*
 * Epoxy model that binds the three strings of a TransactionHeader into the pay_transaction_header
 * layout.
 */
package transactionheader

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R
import detailsstate.TransactionHeader

/**
 * The top of a transaction's details: amount, title and date.
 */
class TransactionHeaderModel(private val header: TransactionHeader) : EpoxyModel<View>() {
    init {
        // The Epoxy identity comes from the title only, so headers with equal titles share an id.
        id("transaction_header", header.title)
    }

    override fun getDefaultLayout() = R.layout.pay_transaction_header

    override fun bind(view: View) {
        // The !! throws at bind time if the layout lacks one of these ids.
        view.findViewById<TextView>(R.id.pay_transaction_header_amount)!!.text = header.amount
        view.findViewById<TextView>(R.id.pay_transaction_header_title)!!.text = header.title
        view.findViewById<TextView>(R.id.pay_transaction_header_date)!!.text = header.date
    }
}
