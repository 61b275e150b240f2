package bindings

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of layout activity_pay_spendings that PaySpendingsActivity uses.
 */
class ActivityPaySpendingsBinding(val paySpendingsContent: RecyclerView, val toolbar: MaterialToolbar)
