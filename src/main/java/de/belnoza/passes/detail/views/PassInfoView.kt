/*
 * Renders a pass's back fields as a vertical list, with one inflated row per field holding a
 * title, a text and a separator. setState is the only public entry, and only a Loaded state
 * rebuilds the rows. Each rebuild first removes the existing rows, so repeated calls replace the
 * list instead of adding to it.
 */
package de.belnoza.passes.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import bindingutil.ViewBindingHelper
import com.google.android.material.textview.MaterialTextView
import com.google.gson.internal.f_2
import de.belnoza.passes.detail.DetailState
import de.belnoza.belnoza.R
import passdata.PassData

class PassInfoView(
	val ctx: Context,
	val attrs: AttributeSet?
) : LinearLayout(ctx, attrs, -1) {

	val defAttrs: Int = -1

	init {
		orientation = VERTICAL
	}

	private fun setData(data: PassData) {
		removeAllViews()

		for ((fieldIndex, field) in data.backFields.withIndex()) {
			val itemView =
				LayoutInflater.from(context).inflate(R.layout.item_pkpass_backfield, this, false)
			val separator = requireView(itemView, R.id.separator)
			val text = requireView(itemView, com.appsflyer.R.id.text) as MaterialTextView
			val title = requireView(itemView, com.appsflyer.R.id.title) as MaterialTextView
			val root = itemView as LinearLayout

			// The last row hides its separator, so with three back fields only the rows at index 0
			// and 1 show one.
			if (((data.backFields.size - 1) == fieldIndex)) {
				separator.visibility = View.GONE
			}
			if (field.label.isNullOrBlank()) title.visibility = View.GONE
			else title.text = field.label
			if (field.value.isNullOrBlank()) text.visibility = View.GONE
			else {
				text.text = f_2.C(field)
			}
			// A row with neither a label nor a value is still added but hidden, so the number of
			// child views always equals the number of back fields.
			if (title.visibility == View.GONE &&
				text.visibility == View.GONE
			) {
				root.visibility = View.GONE
			}
			addView(root)
		}
	}

	// Looks up a required child view and fails with its resource name if it is missing.
	private fun requireView(itemView: View, id: Int): View =
		ViewBindingHelper.findChildViewById(id, itemView)
			?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

	/**
	 * Any state other than Loaded leaves the rows that are already shown unchanged.
	 */
	fun setState(state: DetailState) {
		when (state) {
			is DetailState.Loaded -> setData(state.passData)
			else -> Unit
		}
	}
}
