/*
 * A ConstraintLayout that inflates places_entry into itself and renders a place's name, distance,
 * optional address and opening status. The status reads the device's current local weekday and
 * time, picks that day's opening ranges from Hours and shows either an open-until text or the
 * closed text.
 */
package de.belnoza.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.belnoza.communication.dto.store_info.Hours
import de.belnoza.belnoza.R
import de.belnoza.util.extensions.hide
import de.belnoza.util.extensions.show

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class PlacesEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.places_entry, this)
    }

    fun render(state: PlacesEntryViewState) {
        findViewById<TextView>(R.id.places_entry_name).text = state.name
        findViewById<TextView>(R.id.places_entry_open).text = getOpenText(state.open)
        findViewById<TextView>(R.id.places_entry_distance).text = state.distance
        // The address view is shown again when non-null, since a previous render may have hidden
        // it.
        if (state.address != null) {
            findViewById<TextView>(R.id.places_entry_address).show()
            findViewById<TextView>(R.id.places_entry_address).text = state.address
        } else {
            findViewById<TextView>(R.id.places_entry_address).hide()
        }
    }

    private fun getOpenText(hours: Hours?): String {
        // Missing hours give an empty string rather than the closed text.
        if (hours == null) {
            return ""
        }
        val calendar = GregorianCalendar()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        // Zero-padded HH:mm, e.g. 9:05 becomes "09:05", so plain string comparison in
        // formatOpening orders times correctly.
        val timeString = "${String.format(Locale.US, "%02d", hour)}:${String.format(Locale.US, "%02d", minute)}"

        return when (dayOfWeek) {
            Calendar.SUNDAY -> formatOpening(timeString, hours.sun)
            Calendar.MONDAY -> formatOpening(timeString, hours.mon)
            Calendar.TUESDAY -> formatOpening(timeString, hours.tue)
            Calendar.WEDNESDAY -> formatOpening(timeString, hours.wed)
            Calendar.THURSDAY -> formatOpening(timeString, hours.thu)
            Calendar.FRIDAY -> formatOpening(timeString, hours.fri)
            Calendar.SATURDAY -> formatOpening(timeString, hours.sat)
            else -> ""
        }
    }

    /**
     * A null list for the day gives an empty string; a list with no matching range gives the
     * closed text.
     */
    private fun formatOpening(time: String, list: List<List<String>>?): String {
        if (list == null) {
            return ""
        }
        // Each inner list needs at least two entries, read as start and end; both bounds are
        // strict, so exactly at the start or end time counts as closed. Example: "12:30" against
        // ["09:00", "18:00"] matches.
        val currentOpening = list.firstOrNull { time > it[0] && time < it[1] }

        return currentOpening?.let {
            // The matching range's end time is passed to format on the store_info_open_until text.
            context.getString(R.string.store_info_open_until).format(it[1])
        } ?:context.getString(R.string.store_info_closed) 
    }
}
