/*
 * An Epoxy model without bound data that only inflates the placeholder item layout.
 */
package storelist

import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R

class PlaceholderModel : EpoxyModel<PlaceholderModel>() {
    override fun getDefaultLayout(): Int = R.layout.item_placeholder
}
