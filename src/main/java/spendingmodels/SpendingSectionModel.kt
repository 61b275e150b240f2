/*
 * Base Epoxy model for one spendings section. Subclasses supply the title, the name and amount
 * rows and, optionally, a button; bind fills the shared section layout from them each time the
 * model is bound.
 */
package spendingmodels

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R

/**
 * A section of the spendings overview: a title, its rows (name and amount) and, when it opens a
 * screen of its own, a button for it.
 */
abstract class SpendingSectionModel(name: String) : EpoxyModel<View>() {
    init {
        // The section name forms the Epoxy id, so each section in the list needs a distinct name.
        id("spendings_section", name)
    }

    abstract fun title(view: View): String

    abstract fun rows(view: View): List<Pair<String, String>>

    open fun buttonText(view: View): String? = null

    open fun onButton() {}

    override fun getDefaultLayout() = R.layout.pay_spendings_section

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.pay_spendings_section_title)!!.text = title(view)
        val rows = view.findViewById<LinearLayout>(R.id.pay_spendings_section_rows)!!
        // Bound views can be reused, so earlier rows are cleared before the new ones are added.
        rows.removeAllViews()
        for ((name, amount) in rows(view)) {
            val row = LayoutInflater.from(view.context).inflate(R.layout.pay_spending_row, rows, false)
            row.findViewById<TextView>(R.id.pay_spending_row_title)!!.text = name
            row.findViewById<TextView>(R.id.pay_spending_row_amount)!!.text = amount
            rows.addView(row)
        }
        val button = view.findViewById<Button>(R.id.pay_spendings_section_button)!!
        val text = buttonText(view)
        // A null buttonText hides the button; the click listener is set either way and calls
        // onButton, which does nothing by default.
        button.visibility = if (text == null) View.GONE else View.VISIBLE
        button.text = text
        button.setOnClickListener { onButton() }
    }
}
