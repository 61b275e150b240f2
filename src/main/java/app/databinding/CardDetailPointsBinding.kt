package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * View binding for layout activity_card_detail_points: the points list, the root container and the
 * toolbar.
 */
class CardDetailPointsBinding(
    val recyclerView: RecyclerView,
    val container: ConstraintLayout,
    val toolbar: MaterialToolbar
)
