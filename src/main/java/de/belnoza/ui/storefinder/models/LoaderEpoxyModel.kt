/*
 * Declares an Epoxy model that shows the loader row layout.
 */
package de.belnoza.ui.storefinder.models

import com.airbnb.epoxy.EpoxyModel

import de.belnoza.belnoza.R

class LoaderEpoxyModel : EpoxyModel<LoaderEpoxyModel>() {

    override fun getDefaultLayout(): Int {
        return R.layout.rv_loader
    }

}
