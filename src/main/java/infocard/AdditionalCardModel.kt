/*
 * Shows one AdditionalCard as a label-and-value row, with its title as the label and its text as
 * the value.
 */
package infocard

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R
import detailsstate.AdditionalCard

/**
 * A card with more about a transaction: a title and its text.
 */
class AdditionalCardModel(private val card: AdditionalCard) : EpoxyModel<View>() {
    /**
     * The id is a fixed prefix plus the title, so two cards with the same title share an id.
     */
    init {
        id("additional_card", card.title)
    }

    override fun getDefaultLayout() = R.layout.pay_information_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.pay_information_label)!!.text = card.title
        view.findViewById<TextView>(R.id.pay_information_value)!!.text = card.text
    }
}
