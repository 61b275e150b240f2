package app.databinding

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of layout card_list_fragment that CardListFragment uses.
 */
class CardListFragmentBinding(
    val cardListRecyclerView: RecyclerView,
    val emptyCardListContainer: FrameLayout,
    val fab: FloatingActionButton,
)
