/*
 * Handles a click by handing the holder's front card picture view to the model's onFrontPicClicked
 * callback; the clicked view itself is not passed on.
 */
package app.ui.listeners;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import checks.NullChecks;

public final class AvatarClickListener implements View.OnClickListener {

    public final CardPhotosEpoxyModel view;
    public final CardPhotosEpoxyModel.CardPhotosHolder holder;

    public AvatarClickListener(CardPhotosEpoxyModel cardPhotosEpoxyModel, CardPhotosEpoxyModel.CardPhotosHolder cardPhotosHolder) {
        this.view = cardPhotosEpoxyModel;
        this.holder = cardPhotosHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardPhotosEpoxyModel cardPhotosEpoxyModel = this.view;
        if (cardPhotosEpoxyModel == null) {
            // Guard for a missing model; throw null makes sure the method still ends in an
            // exception if throwNullParameter ever returns.
            NullChecks.throwNullParameter("this$0");
            throw null;
        }
        CardPhotosEpoxyModel.CardPhotosHolder cardPhotosHolder = this.holder;
        if (cardPhotosHolder == null) {
            NullChecks.throwNullParameter("$this_with");
            throw null;
        }
        // cardPicFront is read through getValue() at click time, not at construction.
        RoundedImageView cardPicFront = (RoundedImageView) cardPhotosHolder.cardPicFront.getValue();
        cardPhotosEpoxyModel.onFrontPicClicked.call(cardPicFront);
    }
}
