/*
 * Handles a click by passing the holder's back card picture view, read at click time, to the
 * model's onBackPicClicked callback; the clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import checks.NullChecks;

public final class LogoClickListener implements View.OnClickListener {

    public final CardPhotosEpoxyModel view;
    public final CardPhotosEpoxyModel.CardPhotosHolder holder;

    public LogoClickListener(CardPhotosEpoxyModel cardPhotosEpoxyModel, CardPhotosEpoxyModel.CardPhotosHolder cardPhotosHolder) {
        this.view = cardPhotosEpoxyModel;
        this.holder = cardPhotosHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardPhotosEpoxyModel cardPhotosEpoxyModel = this.view;
        if (cardPhotosEpoxyModel == null) {
            NullChecks.throwNullParameter("this$0");
            throw null;
        }
        CardPhotosEpoxyModel.CardPhotosHolder cardPhotosHolder = this.holder;
        // Both captured references are checked before use, and a null one ends in an exception
        // rather than a silent no-op.
        if (cardPhotosHolder == null) {
            NullChecks.throwNullParameter("$this_with");
            throw null;
        }
        RoundedImageView cardPicBack = (RoundedImageView) cardPhotosHolder.cardPicBack.getValue();
        // The callback receives the RoundedImageView from the holder, not the view that was
        // clicked.
        cardPhotosEpoxyModel.onBackPicClicked.call(cardPicBack);
    }
}
