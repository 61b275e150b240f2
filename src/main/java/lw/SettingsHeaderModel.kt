package lw

import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/**
 * The header above a section of the payment card settings.
 */
class SettingsHeaderModel(@StringRes private val title: Int) : EpoxyModel<TextView>() {
    init {
        id("settings_header", title.toLong())
    }

    override fun getDefaultLayout() = R.layout.pay_list_section_header

    override fun bind(view: TextView) {
        view.setText(title)
    }
}
