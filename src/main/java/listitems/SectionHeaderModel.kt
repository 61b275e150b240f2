package listitems

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/**
 * The header above a section of a pay list.
 */
class SectionHeaderModel(private val text: String) : EpoxyModel<TextView>() {
    init {
        id("section_header", text)
    }

    override fun getDefaultLayout() = R.layout.pay_list_section_header

    override fun bind(view: TextView) {
        view.text = text
    }
}
