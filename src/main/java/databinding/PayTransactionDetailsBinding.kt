package databinding

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_pay_transaction_details that PayTransactionDetailsActivity uses.
 */
class PayTransactionDetailsBinding(
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar
)
