/*
 * Shows a store's opening hours as a header icon above a list of day and hour rows, and hides
 * itself when there are none. setOpeningHours passes only Loaded states to setHours, which clears
 * and refills the rows each time. The tint stored by setPrimaryColor is applied only on the next
 * setHours call.
 */
package de.belnoza.storefinder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.ImageViewCompat
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.ItemRowFormattedHoursBinding
import de.belnoza.belnoza.databinding.ViewOpeningHoursBinding
import openinghours.OpeningHours

class OpeningHoursView : FrameLayout {
    private val binding: ViewOpeningHoursBinding

    /**
     * Runs after the superclass constructor, so context is already set. The layout is inflated
     * unattached, added as the only child and then bound.
     */
    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_opening_hours,
            this,
            false
        )
        addView(view)
        binding = ViewOpeningHoursBinding.bind(view)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs,
        0
    )

    private var primaryColor: Int? = null

    private fun setHours(hours: OpeningHours?) {
        // A null OpeningHours, null rows or an empty list all hide the whole view.
        if (hours?.rows.isNullOrEmpty()) {
            visibility = GONE
            return
        } else {
            val formattedHours = hours?.rows ?: listOf()
            visibility = VISIBLE

            binding.formattedRowsContainer.removeAllViews()

            primaryColor?.also { color ->
                ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(color))
            }

            formattedHours.forEach { element ->
                val binding = ItemRowFormattedHoursBinding.inflate(LayoutInflater.from(context))
                binding.days.text = element.days
                binding.hours.text = element.hours
                // Highlighted rows make both texts bold and set the hours to 15sp. Other rows keep
                // the layout's styling.
                if (element.highlighted) {
                    binding.days.setTypeface(null, Typeface.BOLD)
                    binding.hours.textSize = 15f
                    binding.hours.setTypeface(null, Typeface.BOLD)
                }
                // The lambda's local binding shadows the field, so this.binding is needed to reach
                // the view's container.
                this.binding.formattedRowsContainer.addView(binding.root)
            }
        }
    }

    fun setOpeningHours(state: StoreDetailsState) {
        when (state) {
            is StoreDetailsState.Loaded -> setHours(state.openingHours)
            else -> {}
        }
    }

    fun setPrimaryColor(color: Int) {
        primaryColor = color
    }
}
