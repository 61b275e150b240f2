/*
 * Renders a mixed list of pay overview items in a RecyclerView and maps each item's class to one
 * of four view types. submitItems replaces the whole list and redraws every row. getItemViewType
 * picks the type, onCreateViewHolder builds a bare view for it, and onBindViewHolder fills that
 * view from the item. The card and transaction rows are rebuilt from scratch on each bind.
 */
package listitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.resolve
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.belnoza.pay.R
import footer.FooterListItem
import paymentcard.PaymentCardListItem
import transactions.RecentTransactionsListItem
import util.DisplayUtils

/**
 * Shows the items of the pay overview: hints, the payment card row, the recent bookings and the
 * footer, in the order given.
 */
class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds a copy of the submitted list, so later changes to the caller's list do not reach the
     * adapter until it is submitted again.
     */
    private var items: List<Any> = emptyList()

    fun submitItems(newItems: List<Any>) {
        items = newItems.toList()
        /**
         * There is no diffing, so every visible row is rebound and no item animations run.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * An item of any other class fails here with IllegalStateException, so only these four item
     * classes may be submitted.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HintListItem -> HINT
        is PaymentCardListItem -> CARDS
        is RecentTransactionsListItem -> TRANSACTIONS
        is FooterListItem -> FOOTER
        else -> error("no view for ${items[position]}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the first three gets the footer layout, which onBindViewHolder
        // treats as a TextView.
        return Holder(
            when (viewType) {
                HINT -> HintView(parent.context).apply {
                    // Hints need MarginLayoutParams because onBindViewHolder casts to it to set
                    // the item's margins.
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                CARDS -> inflater.inflate(R.layout.pay_overview_cards_item, parent, false)
                TRANSACTIONS -> inflater.inflate(R.layout.pay_overview_transactions_item, parent, false)
                else -> inflater.inflate(R.layout.pay_overview_footer_item, parent, false)
            }
        )
    }

    /**
     * Recycled views may still hold the previous item's children and listeners, so each branch
     * clears or overwrites them. Hint margins are given in dp and passed in start, top, end,
     * bottom order, e.g. marginStart 16 becomes setMargins' left value after conversion to px.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is HintListItem -> {
                (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    DisplayUtils.dpToPx(item.marginStart), DisplayUtils.dpToPx(item.marginTop),
                    DisplayUtils.dpToPx(item.marginEnd), DisplayUtils.dpToPx(item.marginBottom)
                )
                (view as HintView).setState(item.hint)
            }
            is PaymentCardListItem -> {
                val row = view as LinearLayout
                // Clears the card views of an earlier bind; otherwise a recycled row would show
                // the old cards next to the new ones.
                row.removeAllViews()
                item.cards.forEach { card ->
                    val cardView = LayoutInflater.from(view.context).inflate(R.layout.pay_overview_card, row, false)
                    cardView.setBackgroundColor(card.backgroundColor)
                    cardView.findViewById<TextView>(R.id.pay_card_title)!!.text = card.title.resolve(view.resources)
                    cardView.findViewById<ImageView>(R.id.pay_card_image)!!.setImageResource(card.imageRes)
                    // onClick may be null, and a click then does nothing.
                    cardView.setOnClickListener { card.onClick?.invoke() }
                    row.addView(cardView)
                }
            }
            is RecentTransactionsListItem -> {
                val rows = view.findViewById<LinearLayout>(R.id.pay_recent_transactions)!!
                rows.removeAllViews()
                item.transactions.items.forEach { transaction ->
                    val row = LayoutInflater.from(view.context).inflate(R.layout.pay_overview_transaction_row, rows, false)
                    row.findViewById<TextView>(R.id.pay_transaction_title)!!.text = transaction.title
                    row.findViewById<TextView>(R.id.pay_transaction_amount)!!.text = transaction.amount
                    row.setOnClickListener { transaction.onClick() }
                    rows.addView(row)
                }
                // The show-all listener is replaced on each bind, so it always calls the current
                // item's handler.
                view.findViewById<View>(R.id.pay_recent_transactions_show_all)!!.setOnClickListener { item.transactions.onShowAll() }
            }
            is FooterListItem -> (view as TextView).text = item.text.resolve(view.resources)
        }
    }

    /**
     * These are the view type ids. FOOTER is never checked in onCreateViewHolder, which handles it
     * in the else branch.
     */
    private companion object {
        const val HINT = 0
        const val CARDS = 1
        const val TRANSACTIONS = 2
        const val FOOTER = 3
    }
}
