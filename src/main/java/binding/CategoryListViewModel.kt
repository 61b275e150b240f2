package binding

import android.widget.TextView

/**
 * Holds the message view of ProgressView's layout.
 */
class CategoryListViewModel(val messageView: TextView)
