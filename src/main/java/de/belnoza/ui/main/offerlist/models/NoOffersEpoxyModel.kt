/*
 * Shows a single hint entry in the offer list. The hint type picks the title string and whether
 * the button is visible, and the button forwards taps to the supplied callback. In a staggered
 * grid the entry always spans the full width.
 */
package de.belnoza.ui.main.offerlist.models

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.util.epoxy.BaseEpoxyHolder

class NoOffersEpoxyModel(private val hintType: NoOffersHintType, private val onButtonClicked: () -> Unit) : EpoxyModelWithHolder<NoOffersEpoxyModel.OfferEpoxyHolder>() {

    init {
        // The id comes from the enum name, so two models with the same hint type share an id and
        // Epoxy treats them as the same item.
        id(hintType.name)
    }

    override fun bind(holder: OfferEpoxyHolder) {
        super.bind(holder)
        when (hintType) {
            NoOffersHintType.ADD_CARD -> {
                holder.title.setText(R.string.no_cards_main_text)
                holder.addCardsButton.visibility = View.VISIBLE
            }
            NoOffersHintType.NO_OFFERS -> {
                holder.title.setText(R.string.offer_none_title)
                holder.addCardsButton.visibility = View.GONE
            }
        }


        val layoutParams = holder.rootView.layoutParams
        // Only staggered grid layout params carry a span flag; under any other layout manager this
        // step is skipped and the entry keeps its normal width.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        holder.addCardsButton.setOnClickListener { onButtonClicked() }
    }

    override fun getDefaultLayout(): Int = R.layout.no_offers_hint
    override fun createNewHolder(): OfferEpoxyHolder = OfferEpoxyHolder()

    class OfferEpoxyHolder : BaseEpoxyHolder() {
        @BindView(R.id.noOffersNeedCardsButton)
        lateinit var addCardsButton: Button
        @BindView(R.id.noOffersTitle)
        lateinit var title: TextView
    }


    enum class NoOffersHintType {
        ADD_CARD,
        NO_OFFERS
    }
}
