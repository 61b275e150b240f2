/*
 * Shows a store's opening hours as an icon next to a list of day rows, and hides itself when there
 * is nothing to show. The layout is inflated once in init, and its container and icon are kept in
 * binding. Each setOpeningHours call with a Found state clears the container and inflates fresh
 * rows, highlighting today's row. Any state other than Found leaves the current rows and
 * visibility untouched.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings

import com.google.android.material.textview.MaterialTextView

import app.storefinder.bindings.IconRowBinding
import store.info.FormattedOpeningHours
import de.belnoza.belnoza.R

class OpeningHoursView @JvmOverloads constructor(context: Context, attrs : AttributeSet, defStyle : Int = DEFAULT_FLAGS) : FrameLayout(context, attrs, defStyle) {
    /**
     * Holds the container that receives the day rows and the icon that gets tinted; it is set once
     * in init.
     */
    private val binding : IconRowBinding

    var primaryColor: Int? = null

    init {
        // Inflated with this as parent but not attached, so the root's layout params are generated
        // for a FrameLayout; the root is then added explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.view_opening_hours, this, false)
        addView(view )
        val container = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container))
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
        binding = IconRowBinding(container, icon)
    }

    private fun setHours(openingHours: FormattedOpeningHours?) {
        // A null value and an empty row list both hide the whole view rather than showing an empty
        // icon row.
        if (openingHours == null || openingHours.formattedRows.isEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        with(binding) {
            // Rows are rebuilt from scratch on every call, so the bold styling of a previous
            // "today" row cannot carry over to another day.
            container.removeAllViews()
            primaryColor?.run {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(this))
            }

            for (formattedRow in openingHours.formattedRows) {
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.view_opening_hours_row, null, false)

                val label = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.view_opening_hours_label)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_opening_hours_label))
                val times = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.view_opening_hours_times)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_opening_hours_times))
                val row = view as LinearLayout

                label.text = formattedRow.label
                times.text = formattedRow.times

                if (formattedRow.isToday) {
                    label.setTypeface(null, Typeface.BOLD)

                    // setTextSize(float) takes scaled pixels, so today's times are drawn at 15sp,
                    // and the label and times are both bold.
                    times.setTextSize(15f)
                    times.setTypeface(null, Typeface.BOLD)

                }

                container.addView(row)
            }

        }
    }

    fun setOpeningHours(state : StoreFinderState) {
        if(state is StoreFinderState.Found) {
            setHours(state.formattedOpeningHours)
        }
    }

    fun setPrimaryColor(primaryColor: Int) {
        this.primaryColor = primaryColor
    }

    private companion object {
        const val DEFAULT_FLAGS = 0
    }
}
