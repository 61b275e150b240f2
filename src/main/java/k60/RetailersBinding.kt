package k60

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * The list and toolbar of a spendings detail screen's layout.
 */
class RetailersBinding(val recyclerView: RecyclerView, val toolbar: MaterialToolbar)
