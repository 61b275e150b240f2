package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * View binding for layout offers_activity: the offers grid, the root layout and the toolbar.
 */
class OffersActivityBinding(
    val cardOffersRecyclerView: RecyclerView,
    val layout: ConstraintLayout,
    val toolbar: MaterialToolbar
)
