/*
 * Handles a view click by branching on a type code fixed at construction and casting the stored
 * target to match it. Type 0 runs a stored action. Every other type reads the loyalty card count
 * from the target activity. It schedules notifications through the activity's notification
 * scheduler only when that count is zero or less, and otherwise shows a long toast.
 */
package app.storefinder.lambda;

import android.view.View;
import android.widget.Toast;

import app.di.NotificationScheduler;

import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity;
import de.belnoza.belnoza.feature.storefinder.ui.DetailInfoView;

import priderel.LoyaltyCardService;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 runs the stored action, and any other value runs the
     * notification branch.
     */
    public final int type;

    /**
     * Its runtime class must match the type, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(
            final int type,
            final Object target
    ) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0: {
                final int flags = DetailInfoView.DEFAULT_FLAGS;
                final rl.a_2 onClickAction = (rl.a_2) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickAction, "$onClickAction");
                onClickAction.invoke();
                break;
            }
            default: {
                final int flags = DevNotificationsActivity.DEFAULT_FLAGS;
                final DevNotificationsActivity activity = (DevNotificationsActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final LoyaltyCardService loyaltyCardService = activity.loyaltyCardService;
                if (loyaltyCardService == null) {
                    // Both services must be set on the activity before a click. An unset field
                    // makes this call throw UninitializedPropertyAccessException, so the next line
                    // is never reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loyaltyCardService");
                    throw null;
                }
                // The count is fetched before the handler returns and must be a non-null Number,
                // which the next line checks.
                final Object cardCount = loyaltyCardService.observeCardCount().p().e();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cardCount, "blockingGet(...)");
                if (((Number) cardCount).intValue() > 0) {
                    Toast.makeText(activity, "Only works with an empty card list!", Toast.LENGTH_LONG).show();
                } else {
                    final NotificationScheduler engagementService = activity.engagementService;
                    if (engagementService == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("engagementService");
                        throw null;
                    }
                    engagementService.scheduleNotifications();
                }
                break;
            }
        }
    }
}
