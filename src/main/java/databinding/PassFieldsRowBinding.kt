package databinding

import android.view.View
import android.widget.TextView

/**
 * View binding for layout pass_fields_row (a merge layout inflated into PassFieldsRowView): five
 * rows of label and value.
 */
class PassFieldsRowBinding(
    val firstFieldLayout: View,
    val fifthRow: View,
    val fifthField: TextView,
    val fifthLabel: TextView,
    val firstRow: View,
    val firstField: TextView,
    val firstLabel: TextView,
    val fourthRow: View,
    val fourthField: TextView,
    val fourthLabel: TextView,
    val secondRow: View,
    val secondField: TextView,
    val secondLabel: TextView,
    val thirdRow: View,
    val thirdField: TextView,
    val thirdLabel: TextView
)
