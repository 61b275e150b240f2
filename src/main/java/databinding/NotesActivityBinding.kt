package databinding

import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * View binding for layout notes_activity: the root coordinator, the note text and the toolbar.
 */
class NotesActivityBinding(
    val layout: CoordinatorLayout,
    val text: AppCompatEditText,
    val toolbar: MaterialToolbar
)
