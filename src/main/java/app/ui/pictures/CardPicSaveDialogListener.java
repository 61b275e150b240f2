/*
 * Dialog click handler that deletes one side's picture of the current loyalty card through the
 * activity's picture store. It then shows a short toast and closes the dialog. The activity's
 * showFront flag decides whether the front or the back picture is removed.
 */
package app.ui.pictures;

import android.content.DialogInterface;
import android.widget.Toast;

import app.card.pictures.LoyaltyCardPictureStore;
import app.loyalty.LoyaltyCardPlus;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;

public final class CardPicSaveDialogListener implements DialogInterface.OnClickListener {

    public final DisplayCardPicActivity activity;

    public CardPicSaveDialogListener(DisplayCardPicActivity displayCardPicActivity) {
        this.activity = displayCardPicActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int startPage = DisplayCardPicActivity.startPage;
        DisplayCardPicActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // True deletes the front picture and false deletes the back one. The flag is read when the
        // button is clicked, not when the listener is created.
        if (activity.showFront) {
            LoyaltyCardPictureStore cardPicService = activity.cardPicService;
            // cardPicService is a late-initialised property. If it has not been set yet, this
            // throws UninitializedPropertyAccessException and the trailing throw null is never
            // reached.
            if (cardPicService == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cardPicService");
                throw null;
            }
            LoyaltyCardPlus card = activity.getCard();
            // getCard() must return a card by now. A null card throws here before the store is
            // called.
            kotlin.jvm.internal.Intrinsics.checkNotNull(card);
            cardPicService.deleteFrontPicture(card);
        } else {
            LoyaltyCardPictureStore cardPicService = activity.cardPicService;
            if (cardPicService == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cardPicService");
                throw null;
            }
            LoyaltyCardPlus card = activity.getCard();
            kotlin.jvm.internal.Intrinsics.checkNotNull(card);
            cardPicService.deleteBackPicture(card);
        }
        // The toast text comes from a string resource id. The dialog is dismissed only after a
        // deletion call returns without throwing.
        Toast.makeText(activity, 2131886486, Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
