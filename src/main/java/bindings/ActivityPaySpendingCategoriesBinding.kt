package bindings

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_pay_spending_categories that PaySpendingCategoriesActivity uses.
 */
class ActivityPaySpendingCategoriesBinding(val paySpendingCategoriesRecyclerView: RecyclerView, val toolbar: MaterialToolbar)
