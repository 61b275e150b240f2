/*
 * Builds a vertical list with one row for each back field of a pass, and only does so when the
 * state is BackSide. Each rebuild removes the old rows and inflates fresh ones. Blank labels or
 * values are hidden, and a row whose label and value are both hidden is collapsed. The last row
 * has no separator.
 */
package de.belnoza.belnoza.feature.passes.ui.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import binders.formattedValue
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailState
import app.pass.Pass

class PassInfoView(val ctx: Context, val attrs: AttributeSet?) : LinearLayout(ctx, attrs, -1) {

    val defAttrs: Int = -1

    init {
        orientation = LinearLayout.VERTICAL
    }

    private fun setData(pass: Pass) {
        // Clears the rows from the previous state, so repeated states do not stack duplicate rows.
        removeAllViews()
        pass.backFields.forEachIndexed { index, entry ->
            val row = LayoutInflater.from(context).inflate(R.layout.pass_detail_info_row, this, false)
            val separator = ViewBindings.findChildViewById<View>(row, R.id.separator)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.separator))
            val value = ViewBindings.findChildViewById<MaterialTextView>(row, R.id.value)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.value))
            val label = ViewBindings.findChildViewById<MaterialTextView>(row, R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.label))
            // The row's root view must be a LinearLayout, or this cast throws.
            row as LinearLayout

            if (entry.label.isNullOrBlank()) {
                label.visibility = View.GONE
            } else {
                label.text = entry.label
            }

            // The blank check uses formatValue(), while the text that is shown comes from
            // formattedValue(entry).
            val rawValue = entry.formatValue()
            if (rawValue == null || rawValue.isBlank()) {
                value.visibility = View.GONE
            } else {
                value.text = formattedValue(entry)
            }

            // For example, a null label with a blank value hides the row, but it is still added
            // below.
            if (label.visibility == View.GONE && value.visibility == View.GONE) {
                row.isVisible = false
            }
            // The last entry has no separator below it
            if (index == pass.backFields.size - 1) {
                separator.isVisible = false
            }

            addView(row)

        }

    }

    fun setState(state: PassDetailState?) {
        // A null state or any other state leaves the current rows as they are.
        if (state is PassDetailState.BackSide) {
            setData(state.pass)
        }
    }

}
