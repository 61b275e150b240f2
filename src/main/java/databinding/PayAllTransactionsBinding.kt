package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_pay_all_transactions that PayAllTransactionsActivity uses.
 */
class PayAllTransactionsBinding(
    val noSearchResultsContainer: ConstraintLayout,
    val toolbar: MaterialToolbar,
    val transactionsList: RecyclerView
)
