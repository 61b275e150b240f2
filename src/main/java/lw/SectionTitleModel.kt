/*
 * Epoxy model that shows a string resource as a section title.
 */
package lw

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/** The title of a section of a list. */
class SectionTitleModel(@StringRes private val title: Int) : EpoxyModel<View>() {
    init {
        // The id embeds the resource id, so two titles that use the same string share one model
        // id.
        id("section_title_$title")
    }

    override fun getDefaultLayout() = R.layout.pay_list_section_title

    override fun bind(view: View) {
        (view as TextView).setText(title)
    }
}
