package hw

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/** The heading of a list: a title (a string resource; 0 for none) and an optional subtitle. */
class HeaderModel(modelId: String, @StringRes private val title: Int, private val subtitle: CharSequence?) : EpoxyModel<View>() {
    init {
        id(modelId)
    }

    override fun getDefaultLayout() = R.layout.pay_list_header

    override fun bind(view: View) {
        val titleView = view.findViewById<TextView>(R.id.header_title)!!
        if (title != 0) titleView.setText(title) else titleView.text = null
        view.findViewById<TextView>(R.id.header_subtitle)!!.apply {
            text = subtitle
            visibility = if (subtitle == null) View.GONE else View.VISIBLE
        }
    }
}
