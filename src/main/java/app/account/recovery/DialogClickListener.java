/*
 * Handles confirmation dialog clicks for three actions chosen by kind: running a close callback,
 * removing the shown side of a card picture, or deleting the gift card shown on its detail screen.
 * The target is cast per kind in onClick. Each branch that changes data then closes the dialog or
 * the screen.
 */
package app.account.recovery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.sync.picture.CardImageStore;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity;
import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click listener shared by several handlers; {@code kind} selects which action runs on {@code target}.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface d, final int i) {
        switch (kind) {
            case 0:
                Function0 onClose = (Function0) target;

                Intrinsics.checkNotNullParameter(onClose, "$onClose");
                onClose.invoke();
                break;
            case 1:
                DisplayCardPicActivity activity = (DisplayCardPicActivity) target;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                // showFront decides which side is deleted, so it must match the image the user saw
                // when confirming.
                if (activity.showFront) {

                    CardImageStore cardImageStore = activity.cardPicService;
                    if (cardImageStore != null) {
                        cardImageStore.deleteFront(activity.getCard());
                    } else {
                        // An unset cardPicService fails here with an uninitialized-property error
                        // naming it, and the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("cardPicService");
                        throw null;
                    }
                } else {
                    CardImageStore cardPicService = activity.cardPicService;
                    if (cardPicService != null) {
                        cardPicService.deleteBack(activity.getCard());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cardPicService");
                        throw null;
                    }
                }
                // The toast and the dismissal come after the delete call returns, so both are
                // skipped if the delete throws.
                Toast.makeText(activity, R.string.card_pic_removed, Toast.LENGTH_SHORT).show();
                d.dismiss();
                break;
            default:
                GiftCardDetailActivity activity1 = (GiftCardDetailActivity) target;

                Intrinsics.checkNotNullParameter(activity1, "this$0");
                // The view model is resolved lazily. The removal goes through its giftCardService
                // with its resourcePath, and only then does the activity close with its exit
                // transition.
                GiftCardDetailViewModel viewModel = (GiftCardDetailViewModel) activity1.viewModelLazy.getValue();

                viewModel.giftCardService.get().remove(viewModel.resourcePath);

                activity1.supportFinishAfterTransition();
                break;
        }
    }
}
