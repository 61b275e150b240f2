/*
 * Binds a fixed list of name and formatted amount pairs to inflated rows, and shows a null name as
 * the localized total label. The list is taken at construction and never changed here.
 */
package de.belnoza.pay.ui.spendings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.belnoza.pay.R

/**
 * The rows of a spendings list: a name and its amount; a row without a name is the total.
 */
open class SpendingRowsAdapter(private val rows: List<Pair<String?, String>>) :
    RecyclerView.Adapter<SpendingRowsAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion makes a layout that lacks either view fail when the row is
         * created rather than when it is bound.
         */
        val title: TextView = view.findViewById<TextView>(R.id.pay_spending_row_title)!!
        val amount: TextView = view.findViewById<TextView>(R.id.pay_spending_row_amount)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.pay_spending_row, parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.title.text = rows[position].first ?: holder.itemView.context.getString(R.string.spendings_total)
        holder.amount.text = rows[position].second
    }
}
