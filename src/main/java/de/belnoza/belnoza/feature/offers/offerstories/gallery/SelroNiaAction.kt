/*
 * Actions the gallery view model sends to its activity; CloseGalleryAction makes the activity
 * finish.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import app.base.Action

sealed class SelroNiaAction : Action() {
    object CloseGalleryAction : SelroNiaAction()
}
