/*
 * The gallery's UI actions; the sealed hierarchy holds only a close action.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import ui.mvi.UiAction

sealed class SelroNiaGalleryAction : UiAction() {

	object CloseAction : SelroNiaGalleryAction()

}
