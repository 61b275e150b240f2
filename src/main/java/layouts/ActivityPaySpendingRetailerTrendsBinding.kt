package layouts

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_pay_spending_retailer_trends that PaySpendingRetailerTrendsActivity uses.
 */
class ActivityPaySpendingRetailerTrendsBinding(val recyclerView: RecyclerView, val toolbar: MaterialToolbar)
