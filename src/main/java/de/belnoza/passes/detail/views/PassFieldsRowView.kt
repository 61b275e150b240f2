/*
 * Shows up to five label and value pairs from a list of pass fields in a fixed layout with five
 * slots. bindViews inflates the layout into this view once, during construction, and gathers its
 * child views into a binding, failing at once if any expected child is absent. setPassFields then
 * shows one slot per field in list order, hides the unused slots, and fills each shown slot's
 * title and value, applying the two given colors. Fields after the fifth are not shown.
 */
package de.belnoza.passes.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import bindingutil.ViewBindingHelper
import com.google.android.material.textview.MaterialTextView
import com.google.gson.internal.f_2
import databinding.PassFieldsRowBinding
import de.belnoza.belnoza.R
import passfield.PassField

class PassFieldsRowView(
	val ctx: Context,
	val attrs: AttributeSet?,
	val defAttrs: Int
) : ConstraintLayout(ctx, attrs, defAttrs) {

	/**
	 * Used when the view is inflated from XML; it passes -1 as the default style attribute to the
	 * primary constructor.
	 */
	constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, -1)

	/**
	 * Built during construction, so the layout exists before any setter runs; every later call to
	 * setPassFields reuses these same child views.
	 */
	private val binding = bindViews()

	fun setPassFields(@ColorInt fieldsColor: Int, @ColorInt fieldTitleColor: Int, passFields: List<PassField>) = with(binding) {
		// Each container is visible only when the list reaches its position, so a list of three
		// fields shows the first three slots and hides the fourth and fifth; an empty list hides
		// all five.
		firstContainer.visibility = if (passFields.size >= 1) View.VISIBLE else View.GONE
		secondContainer.visibility = if (passFields.size >= 2) View.VISIBLE else View.GONE
		thirdContainer.visibility = if (passFields.size >= 3) View.VISIBLE else View.GONE
		fourthContainer.visibility = if (passFields.size >= 4) View.VISIBLE else View.GONE
		fifthContainer.visibility = if (passFields.size >= 5) View.VISIBLE else View.GONE

		// The dummy helper view is only shown when there is exactly one field.
		dummySingleElementHelper.visibility = if (passFields.size == 1) View.VISIBLE else View.GONE

		// Only indices 0 to 4 have slots, so a sixth or later field falls into the else branch and
		// is dropped. Each slot's title gets the label and the title color, while the value view
		// is passed with the field to f_2.U and then gets the fields color.
		for ((fieldIndex, field) in passFields.withIndex()) {
			when (fieldIndex) {
				0 -> {
					firstFieldTitle.text = field.label
					firstFieldTitle.setTextColor(fieldTitleColor)
					f_2.U(firstField, field)
					firstField.setTextColor(fieldsColor)
				}
				1 -> {
					secondFieldTitle.text = field.label
					secondFieldTitle.setTextColor(fieldTitleColor)
					f_2.U(secondField, field)
					secondField.setTextColor(fieldsColor)
				}
				2 -> {
					thirdFieldTitle.text = field.label
					thirdFieldTitle.setTextColor(fieldTitleColor)
					f_2.U(thirdField, field)
					thirdField.setTextColor(fieldsColor)
				}
				3 -> {
					fourthFieldTitle.text = field.label
					fourthFieldTitle.setTextColor(fieldTitleColor)
					f_2.U(fourthField, field)
					fourthField.setTextColor(fieldsColor)
				}
				4 -> {
					fifthFieldTitle.text = field.label
					fifthFieldTitle.setTextColor(fieldTitleColor)
					f_2.U(fifthField, field)
					fifthField.setTextColor(fieldsColor)
				}
				else -> Unit
			}
		}
	}

	/**
	 * Inflates with this view as the parent, so the children attach directly to it. Each lookup
	 * throws if its id is missing, so a layout that lacks any of the sixteen views fails during
	 * construction rather than later in setPassFields.
	 */
	private fun bindViews(): PassFieldsRowBinding {
		LayoutInflater.from(context).inflate(R.layout.view_pass_row_field, this)
		val dummySingleElementHelper = requireView(R.id.dummy_single_element_helper)
		val fifthContainer = requireView(R.id.fifth_container) as LinearLayout
		val fifthField = requireView(R.id.fifth_field) as MaterialTextView
		val fifthFieldTitle = requireView(R.id.fifth_field_title) as MaterialTextView
		val firstContainer = requireView(R.id.first_container) as LinearLayout
		val firstField = requireView(R.id.first_field) as MaterialTextView
		val firstFieldTitle = requireView(R.id.first_field_title) as MaterialTextView
		val fourthContainer = requireView(R.id.fourth_container) as LinearLayout
		val fourthField = requireView(R.id.fourth_field) as MaterialTextView
		val fourthFieldTitle = requireView(R.id.fourth_field_title) as MaterialTextView
		val secondContainer = requireView(R.id.second_container) as LinearLayout
		val secondField = requireView(R.id.second_field) as MaterialTextView
		val secondFieldTitle = requireView(R.id.second_field_title) as MaterialTextView
		val thirdContainer = requireView(R.id.third_container) as LinearLayout
		val thirdField = requireView(R.id.third_field) as MaterialTextView
		val thirdFieldTitle = requireView(R.id.third_field_title) as MaterialTextView
		return PassFieldsRowBinding(
			dummySingleElementHelper, fifthContainer, fifthField, fifthFieldTitle,
			firstContainer, firstField, firstFieldTitle, fourthContainer, fourthField,
			fourthFieldTitle, secondContainer, secondField, secondFieldTitle, thirdContainer,
			thirdField, thirdFieldTitle
		)
	}

	// Looks up a required child view and fails with its resource name if it is missing.
	private fun requireView(id: Int): View =
		ViewBindingHelper.findChildViewById(id, this)
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
