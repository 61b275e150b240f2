/*
 * Shows up to five pass fields in a single row layout, with each slot made of a container holding
 * a title view and a value view. All constructors lead to the three-argument one, which stores its
 * arguments and inflates the row layout into this view. setData then shows one container per field
 * and fills each shown slot with the field's label, its formatted value and the given colors.
 */
package de.belnoza.ui.pass

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.belnoza.common.extensions.inflateLayoutToCustomView
import de.belnoza.services.passbook.model.PassField
import de.belnoza.services.passbook.setFormattedValue
import de.belnoza.belnoza.R

import kotlinx.android.synthetic.main.view_pass_row_field.view.*

class PassFieldsRowView : ConstraintLayout {

    val ctx: Context
    val attrs: AttributeSet?
    val defAttrs: Int

    constructor(ctx: Context) : this(ctx, null)

    // Passes -1 as the default style attribute, and it reaches the ConstraintLayout super
    // constructor unchanged.
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, -1)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        this.ctx = ctx
        this.attrs = attrs
        this.defAttrs = defStyleAttr
        // Inflation must happen here, because setData reads the container and field views as
        // children of this view.
        inflateLayoutToCustomView(this, R.layout.view_pass_row_field)
    }

    fun setData(passFields: List<PassField>, valueColor: Int, titleColor: Int) {
        // A container is visible only when the list reaches its position; for example, three
        // fields show the first three containers and hide the fourth and fifth.
        first_container.visibility = if (passFields.isNotEmpty()) View.VISIBLE else View.GONE

        second_container.visibility = if (passFields.size >= 2) View.VISIBLE else View.GONE
        third_container.visibility = if (passFields.size >= 3) View.VISIBLE else View.GONE
        fourth_container.visibility = if (passFields.size >= 4) View.VISIBLE else View.GONE
        fifth_container.visibility = if (passFields.size >= 5) View.VISIBLE else View.GONE
        // The helper is visible only for exactly one field; an empty list hides it along with
        // every container.
        dummy_single_element_helper.visibility = if (passFields.size == 1) View.VISIBLE else View.GONE
        // Indices above 4 match no branch, so a list of seven fields shows only the first five.
        passFields.forEachIndexed {index, it ->
            when(index) {
                0 -> {
                    first_field_title.text = it.label
                    first_field_title.setTextColor(titleColor)
                    // The value text is produced by setFormattedValue from the whole PassField,
                    // while the title takes the label as is.
                    first_field.setFormattedValue(it)
                    first_field.setTextColor(valueColor)
                }
                1 -> {
                    second_field_title.text = it.label
                    second_field_title.setTextColor(titleColor)
                    second_field.setFormattedValue(it)
                    second_field.setTextColor(valueColor)
                }
                2 -> {
                    third_field_title.text = it.label
                    third_field_title.setTextColor(titleColor)
                    third_field.setFormattedValue(it)
                    third_field.setTextColor(valueColor)
                }
                3 -> {
                    fourth_field_title.text = it.label
                    fourth_field_title.setTextColor(titleColor)
                    fourth_field.setFormattedValue(it)
                    fourth_field.setTextColor(valueColor)
                }
                4 -> {
                    fifth_field_title.text = it.label
                    fifth_field_title.setTextColor(titleColor)
                    fifth_field.setFormattedValue(it)
                    fifth_field.setTextColor(valueColor)
                }
            }
        }
    }
}
