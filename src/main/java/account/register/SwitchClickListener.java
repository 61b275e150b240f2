/*
 * Routes clicks for five behaviours through one View.OnClickListener, picking the handler by kind,
 * with target holding the object that behaviour needs. Kind 0 runs AccountRegisterActivity's back
 * handling, and kind 1 forwards to a stored n60.a_2 action. Kind 2 schedules a notification in
 * DevNotificationsActivity only when the unfiltered card list is empty. Kind 3 runs a
 * StoreCardModel's navigate action, and any other kind submits a VerifyNumberView's code. The
 * clicked view is never read.
 */
package account.register;

import android.view.View;
import android.widget.Toast;

import app.engagement.notifications.EngagementService;
import app.loyalty.LoyaltyCardService;
import app.storefinder.ui.StoreCardModel;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.feature.account.ui.views.UserScareView;
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView;

public final class SwitchClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs
    public final int kind;
    /**
     * Typed per kind: AccountRegisterActivity, n60.a_2, DevNotificationsActivity, StoreCardModel
     * or VerifyNumberView; a mismatch fails at the cast.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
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
                if (accountRegisterActivity != null) {
                    accountRegisterActivity.onBackPressed();
                    return;
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            case 1:
                n60.a_2 clickAction = (n60.a_2) target;
                int i2 = UserScareView.NONE;
                if (clickAction != null) {
                    // The click is forwarded by calling invoke() on the action passed in at
                    // construction.
                    clickAction.invoke();
                    return;
                } else {
                    o60.l_2.q("$onClickListener");
                    throw null;
                }
            case 2:
                DevNotificationsActivity devNotificationsActivity = (DevNotificationsActivity) target;
                int i3 = DevNotificationsActivity.DEFAULT_VALUE;
                if (devNotificationsActivity != null) {
                    LoyaltyCardService loyaltyCardService = devNotificationsActivity.loyaltyCardService;
                    if (loyaltyCardService == null) {
                        o60.l_2.r("loyaltyCardService");
                        throw null;
                    }
                    // The count is read as a Number and compared with zero: with 2 cards the toast
                    // is shown, and with 0 the notification is scheduled. This is the reverse of
                    // the clear branch in ActionClickListener.
                    Object cardCount = loyaltyCardService.observeCardsUnfiltered().o().e();
                    o60.l_2.e(cardCount, "blockingGet(...)");
                    if (((Number) cardCount).intValue() > 0) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(devNotificationsActivity, "Only works with an empty card list!", 1).show();
                        return;
                    } else {
                        EngagementService engagementService = devNotificationsActivity.engagementService;
                        if (engagementService != null) {
                            engagementService.scheduleNotification();
                            return;
                        } else {
                            o60.l_2.r("engagementService");
                            throw null;
                        }
                    }
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            case 3:
                StoreCardModel storeCardModel = (StoreCardModel) target;
                if (storeCardModel != null) {
                    storeCardModel.storeLocation.onNavigate.invoke();
                    return;
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            // Every kind other than 0 to 3 lands here, so an unexpected kind is handled as a
            // VerifyNumberView target.
            default:
                VerifyNumberView.submitCode((VerifyNumberView) target);
                return;
        }
    }
}
