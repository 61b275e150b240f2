/*
 * Epoxy model that shows the no_stores_hint layout, whose id e() returns.
 */
package app.storefinder.ui

import com.airbnb.epoxy.w_2

import de.belnoza.belnoza.R

class NoStoresHintModel : w_2<NoStoresHintModel>() {

    init {
        h("no_stores_hint")
    }

    override fun e(): Int {
        return R.layout.no_stores_hint
    }
}
