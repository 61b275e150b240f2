/*
 * Logs whether an account registration launched from gift card product detail succeeded. The
 * result has no other effect here, and nothing branches on its success flag.
 */
package giftcard4;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract;
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity;
import logging.Logger;
import o60.l_2;

public final class GiftCardRegisterResultCallback implements ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AccountRegisterContract.ResultHolder resultHolder = (AccountRegisterContract.ResultHolder) obj;
        int $r8$clinit = GiftCardProductDetailActivity.$r8$clinit;
        // A null result holder ends in a throw, so only a non-null result reaches the log line.
        if (resultHolder == null) {
            l_2.q("resultHolder");
            throw null;
        }
        Logger.log("GiftCardProductDetailActivity: registration result success: " + resultHolder.success);
    }
}
