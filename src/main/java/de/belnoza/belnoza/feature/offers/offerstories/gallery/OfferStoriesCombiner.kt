package de.belnoza.belnoza.feature.offers.offerstories.gallery

import app.offer.model.Offer

import offerstorygallery.SelroNiaGalleryState

/**
 * Combining the list of paths with the list of offers we found only displays
 * things that exist.
 * */
class OfferStoriesCombiner(
    val viewModel: SelroNiaGalleryViewModel,
) : b50.b_2<Int, List<Offer>, SelroNiaGalleryState> {
    /**
     * Paths without a matching offer are dropped, so indices shift. With paths [A, B, C] and
     * offers only for A and C, index 2 (C) maps to realIndex 1. If the selected path has no offer,
     * Close is sent and the state still carries -1.
     */
    override fun apply(index: Int, offers: List<Offer>): SelroNiaGalleryState {
        val pathAtIndex = viewModel.paths[index]
        val realPaths = viewModel
            .paths
            .mapNotNull { path ->
                offers.firstOrNull { it.getResourcePath() == path }
            }
        val realIndex = realPaths.indexOfFirst { it.getResourcePath() == pathAtIndex }
        if (realIndex == -1) {
            viewModel.sendAction(SelroNiaGalleryAction.Close)
        }
        return SelroNiaGalleryState(realIndex, realPaths)
    }
}
