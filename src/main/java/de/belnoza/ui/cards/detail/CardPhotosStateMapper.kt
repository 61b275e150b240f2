/*
 * Builds the photos section from a pair of front and back pictures; each side opens its picture
 * when one exists and the take-picture page otherwise, while the last handler always shows the
 * front picture.
 */
package de.belnoza.ui.cards.detail

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Function
import logging.logDebug

internal class CardPhotosStateMapper(
    private val viewModel: CardDetailViewModel
) : Function<Pair<Bitmap?, Bitmap?>, CardDetailViewState.CardPhotosItemState> {
    override fun apply(photoResults: Pair<Bitmap?, Bitmap?>): CardDetailViewState.CardPhotosItemState {
        val frontPic = photoResults.first
        val backPic = photoResults.second
        logDebug("CardDetailViewModel: card photos state changed")
        // For example, a front picture with no back one gives showFrontPic and
        // showTakeBackPicPage.
        return CardDetailViewState.CardPhotosItemState(
            frontPic,
            backPic,
            if (frontPic != null) viewModel::showFrontPic else viewModel::showTakeFrontPicPage,
            if (backPic != null) viewModel::showBackPic else viewModel::showTakeBackPicPage,
            viewModel::showFrontPic
        )
    }
}
