package k60

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Views of view_date_input. */
class ViewDateInputBinding(
    val dayEditText: TextInputEditText,
    val monthEditText: TextInputEditText,
    val yearEditText: TextInputEditText,
    val yearInputLayout: TextInputLayout
)
