/*
 * Inflates a layout of up to five label and value rows into this view and gathers its child views
 * into a binding while it is built. setPassFields then shows as many rows as there are fields, up
 * to five, and fills each shown row's label and value with the given colours. The binding is built
 * in the constructor, so every later call works on the same child views.
 */
package de.belnoza.belnoza.feature.passes.ui.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import binders.bindField
import databinding.PassFieldsRowBinding
import de.belnoza.belnoza.R
import pass.field.PassField

class PassFieldsRowView(
    val ctx: Context,
    val attrs: AttributeSet?
) : ConstraintLayout(ctx, attrs, -1) {

    val defAttrs: Int = -1

    private val binding: PassFieldsRowBinding

    init {
        // Passing this as the parent attaches the inflated children to this view, so requireView
        // can find them. This must run before the binding is built.
        LayoutInflater.from(context).inflate(R.layout.pass_fields_row, this)
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // The arguments are matched to PassFieldsRowBinding's constructor by position, so their
        // order must follow its parameter list. A missing ID throws during construction and names
        // the resource.
        binding = PassFieldsRowBinding(
            requireView(R.id.first_field_layout),
            requireView(R.id.fifth_row),
            requireView(R.id.fifth_field),
            requireView(R.id.fifth_label),
            requireView(R.id.first_row),
            requireView(R.id.first_field),
            requireView(R.id.first_label),
            requireView(R.id.fourth_row),
            requireView(R.id.fourth_field),
            requireView(R.id.fourth_label),
            requireView(R.id.second_row),
            requireView(R.id.second_field),
            requireView(R.id.second_label),
            requireView(R.id.third_row),
            requireView(R.id.third_field),
            requireView(R.id.third_label)
        )
    }

    fun setPassFields(passFields: List<PassField>, valueColor: Int, labelColor: Int) {
        with(binding) {
            // Each row is visible when the list reaches its position. With three fields, rows one
            // to three show and rows four and five are hidden. An empty list hides all five rows.
            firstRow.isVisible = passFields.size >= 1
            secondRow.isVisible = passFields.size >= 2
            thirdRow.isVisible = passFields.size >= 3
            fourthRow.isVisible = passFields.size >= 4
            fifthRow.isVisible = passFields.size >= 5
            // Only shown when the row holds a single field
            firstFieldLayout.isVisible = passFields.size == 1

            // Only indexes 0 to 4 have a branch, so any field after the fifth is dropped. Rows
            // hidden by a shorter list are not cleared and keep the text from an earlier call.
            passFields.forEachIndexed { index, field ->
                when (index) {
                    0 -> with (binding) {
                        firstLabel.text = field.label
                        firstLabel.setTextColor(labelColor)
                        // The value view is filled by bindField before its colour is set, and the
                        // same steps repeat for each index below.
                        firstField.bindField(field)
                        firstField.setTextColor(valueColor)
                    }
                    1 -> with (binding) {
                        secondLabel.text = field.label
                        secondLabel.setTextColor(labelColor)
                        secondField.bindField(field)
                        secondField.setTextColor(valueColor)
                    }
                    2 -> with (binding) {
                        thirdLabel.text = field.label
                        thirdLabel.setTextColor(labelColor)
                        thirdField.bindField(field)
                        thirdField.setTextColor(valueColor)
                    }
                    3 -> with (binding) {
                        fourthLabel.text = field.label
                        fourthLabel.setTextColor(labelColor)
                        fourthField.bindField(field)
                        fourthField.setTextColor(valueColor)
                    }
                    4 -> with (binding) {
                        fifthLabel.text = field.label
                        fifthLabel.setTextColor(labelColor)
                        fifthField.bindField(field)
                        fifthField.setTextColor(valueColor)
                    }
                }
            }
        }
    }

}
