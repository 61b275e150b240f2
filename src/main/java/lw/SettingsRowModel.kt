/*
 * Epoxy model that binds a SettingsRow's title, optional subtitle and click handler onto a
 * settings row view.
 */
package lw

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/**
 * A clickable row of the payment card settings.
 */
class SettingsRowModel(private val row: SettingsRow) : EpoxyModel<View>() {
    init {
        id("settings_row", row.id)
    }

    override fun getDefaultLayout() = R.layout.pay_settings_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.pay_settings_row_title)!!.setText(row.title)
        val subtitle = view.findViewById<TextView>(R.id.pay_settings_row_subtitle)!!
        // Hiding the subtitle when it is null matters for recycled views that showed one before.
        subtitle.isVisible = row.subtitle != null
        row.subtitle?.let { subtitle.setText(it) }
        view.setOnClickListener { row.onClick() }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    /**
     * Compares the rows with onClick copied over, so a new lambda alone does not count as a change
     * and does not force a rebind.
     */
    override fun equals(other: Any?) = other is SettingsRowModel && super.equals(other) && row == other.row.copy(onClick = row.onClick)

    override fun hashCode() = 31 * super.hashCode() + row.id.hashCode()
}
