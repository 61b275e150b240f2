/*
 * Routes clicks for four unrelated targets through one View.OnClickListener, picking the handler
 * by the kind given at construction; target must be the object that kind expects, or the cast in
 * onClick fails. Kind 0 opens a fixed web address from an AccountRegisterActivity through
 * LinkExtensions.openUrl. Kind 1 clears a notification in DevNotificationsActivity unless the
 * unfiltered card list is empty. Kind 2 runs a StoreCardModel's location call action, and any
 * other kind submits a VerifyNumberView's code. The clicked view itself is never read.
 */
package account.register;

import android.view.View;
import android.widget.Toast;

import app.engagement.notifications.EngagementService;
import app.loyalty.LoyaltyCardService;
import app.storefinder.ui.StoreCardModel;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView;

import links.LinkExtensions;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    /**
     * Receiver for the chosen handler; its runtime type has to match kind, for example kind 2
     * needs a StoreCardModel and kind 1 a DevNotificationsActivity.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AccountRegisterActivity accountRegisterActivity = (AccountRegisterActivity) target;
                int i = AccountRegisterActivity.DEFAULT_VALUE;
                // A null receiver ends in throw null, so the link is never opened without an
                // activity.
                if (accountRegisterActivity == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                LinkExtensions.openUrl(accountRegisterActivity, "https://partner.example/wallet/");
                return;
            case 1:
                DevNotificationsActivity devNotificationsActivity = (DevNotificationsActivity) target;
                int i2 = DevNotificationsActivity.DEFAULT_VALUE;
                if (devNotificationsActivity != null) {
                    LoyaltyCardService loyaltyCardService = devNotificationsActivity.loyaltyCardService;
                    if (loyaltyCardService == null) {
                        o60.l_2.r("loyaltyCardService");
                        throw null;
                    }
                    // Takes the current value of the unfiltered card stream as an Integer count,
                    // and the test below branches on it: a count of 3 clears the notification, and
                    // a count of 0 shows the toast instead. A null result is not treated as empty,
                    // so it also clears.
                    Integer cardCount = (Integer) loyaltyCardService.observeCardsUnfiltered().o().e();
                    if (cardCount == null || cardCount.intValue() != 0) {
                        EngagementService engagementService = devNotificationsActivity.engagementService;
                        if (engagementService != null) {
                            engagementService.clearNotification();
                            return;
                        } else {
                            o60.l_2.r("engagementService");
                            throw null;
                        }
                    } else {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(devNotificationsActivity, "Only works with cards in your card list!", 1).show();
                        return;
                    }
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            case 2:
                StoreCardModel storeCardModel = (StoreCardModel) target;
                if (storeCardModel != null) {
                    storeCardModel.storeLocation.onCall.invoke();
                    return;
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            // Every kind other than 0, 1 and 2 lands here, so an unexpected kind is handled as a
            // VerifyNumberView target.
            default:
                VerifyNumberView.submitCode((VerifyNumberView) target);
                return;
        }
    }
}
