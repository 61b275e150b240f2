/*
 * Builds a card row for one store that shows its title, address, hours and a distance text, and
 * reports taps. Epoxy calls createNewHolder and then the holder's bindView to look up the views
 * once, and bind fills them for each model. Equality and the hash use only the store and the
 * distance, so Epoxy rebinds a row only when one of those changes.
 */
package de.belnoza.ui.storefinder.models

import android.view.View

import androidx.cardview.widget.CardView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

import de.belnoza.communication.dto.store_info.StoreLocation
import de.belnoza.belnoza.R
import de.belnoza.ui.custom.PlacesEntryView
import de.belnoza.ui.custom.PlacesEntryViewState

class StoreFinderCardEpoxyModel(
        private val storeLocation: StoreLocation,
        private val distance: String,
        private val onClicked: (StoreLocation, View) -> Unit)
    : EpoxyModelWithHolder<StoreFinderCardEpoxyModel.StoreFinderHolder>() {

    init {
        // The store's id is the Epoxy id, so the diff matches a row to the same store across list
        // rebuilds.
        id(storeLocation.id)
    }

    override fun createNewHolder(): StoreFinderHolder = StoreFinderHolder()

    override fun bind(holder: StoreFinderHolder) {
        holder.placesEntryView.render(PlacesEntryViewState(
                title = storeLocation.title,
                address = storeLocation.location.address,
                hours = storeLocation.hours,
                distance = distance))

        // The whole card takes the click, but the callback gets the inner entry view together with
        // the store.
        holder.rootView.setOnClickListener { onClicked(storeLocation, holder.placesEntryView) }
    }

    // the click callback is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base model's own comparison must pass too, before the two fields are checked.
        if (!super.equals(other)) return false

        other as StoreFinderCardEpoxyModel

        if (storeLocation != other.storeLocation) return false
        if (distance != other.distance) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so models that are equal have the same hash.
        var result = super.hashCode()
        result = 31 * result + storeLocation.hashCode()
        result = 31 * result + distance.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int = R.layout.places_list_entry_in_card

    /**
     * bind reads both lateinit views, so it relies on bindView having run first on this holder.
     */
    inner class StoreFinderHolder : EpoxyHolder() {

        lateinit var placesEntryView: PlacesEntryView
        lateinit var rootView: CardView

        override fun bindView(itemView: View) {
            placesEntryView = itemView.findViewById(R.id.places_entry)
            rootView = itemView.findViewById(R.id.item_root)
        }

    }

}
