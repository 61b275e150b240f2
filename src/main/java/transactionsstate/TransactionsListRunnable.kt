package transactionsstate

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.belnoza.pay.R

/**
 * Brings the transaction list back to its top once the new rows are laid out.
 */
class TransactionsListRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        activity.findViewById<RecyclerView>(R.id.transactions_list)?.scrollToPosition(0)
    }
}
