/*
 * Shows a list of InformationItem entries inside one LinearLayout, inflating a label-and-value row
 * for each item on every bind.
 */
package infolist

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R
import detailsstate.InformationItem

/**
 * A section of labelled values.
 */
class InformationListModel(private val items: List<InformationItem>) : EpoxyModel<LinearLayout>() {
    init {
        // The id joins every label=value pair, so changing any item gives the model a new id.
        id("information", items.joinToString { it.label + "=" + it.value })
    }

    override fun getDefaultLayout() = R.layout.pay_information_list

    override fun bind(view: LinearLayout) {
        // Rows from an earlier bind are removed first, or each rebind would add a second copy.
        view.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        items.forEach { item ->
            val row = inflater.inflate(R.layout.pay_information_row, view, false)
            row.findViewById<TextView>(R.id.pay_information_label)!!.text = item.label
            row.findViewById<TextView>(R.id.pay_information_value)!!.text = item.value
            view.addView(row)
        }
    }
}
