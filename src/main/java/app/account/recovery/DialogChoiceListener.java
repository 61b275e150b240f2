/*
 * Handles dialog clicks for three uses picked by kind: invoking a close callback, mapping a chosen
 * list index to a CardListMode, or cancelling the scanner screen with the value 732. The target is
 * cast according to kind, so each construction must pair kind with the matching type.
 */
package app.account.recovery;

import android.content.DialogInterface;

import app.settings4.CardListMode;
import de.belnoza.ui.cards.edit.ScannerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click listener shared by several handlers; {@code kind} selects which action runs on {@code target}.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogChoiceListener(final int kind, final Object target) {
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
                n60.l_2 onSelected = (n60.l_2) target;

                Intrinsics.checkNotNullParameter(onSelected, "$onSelected");
                // The clicked index picks the enum constant by declaration order; for example,
                // index 0 gives the first constant. The dialog's items must therefore be listed in
                // that same order, and an index past the last constant throws.
                CardListMode mode = (CardListMode.values())[i];
                onSelected.e(mode);
                d.dismiss();
                break;
            default:
                ScannerActivity activity = (ScannerActivity) target;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finishCancelled(732);
                break;
        }
    }
}
