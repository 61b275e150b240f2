package k60

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** The views of top_up_method_selection_activity. */
class TopUpMethodSelectionActivityBinding(val topUpMethodList: RecyclerView, val toolbar: MaterialToolbar)
