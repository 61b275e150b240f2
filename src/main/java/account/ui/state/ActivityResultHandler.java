/*
 * Routes an activity result to one of two fixed receivers, chosen by the variant given at
 * construction. Variant 0 treats the target as an AccountSettingsActivity and posts TRUE to its
 * view model's activityResultEvents when the Boolean result is true. Any other variant treats the
 * target as an OfferListFragment. That branch ignores the result object, reads whether the OFFERS
 * notification channel is allowed, logs the outcome, and then either tracks a hint-shown analytics
 * event or reports a denial to the fragment's view model. A variant and target that don't match
 * fail with a ClassCastException on the first result.
 */
package account.ui.state;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.analytics.events.AssistantHintShownEvent;
import app.analytics.hints.AssistantHintName;
import app.notification.NotificationChannelType;
import app.offerlist.viewmodel.OfferListViewModel;
import app.permissions.PermissionUtilsKt;

import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity;
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel;

import logging.Logger;

import notifications.NotificationService;

import o60.l_2;

import offerlist2.OfferListFragment;

import kotlin.reflect.props.j_2;

public final class ActivityResultHandler implements ActivityResultCallback {
    // 0: target is an AccountSettingsActivity, otherwise an OfferListFragment
    public final int variant;
    /**
     * Receiver for the result; its runtime type must match what the variant casts it to.
     */
    public final Object target;

    public ActivityResultHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        int currentVariant = this.variant;
        Object receiver = this.target;
        switch (currentVariant) {
            case 0:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) receiver;
                int defaultId = AccountSettingsActivity.DEFAULT_ID;
                // A null target ends in throw null, which raises a NullPointerException, so
                // neither branch ever runs without its receiver.
                if (accountSettingsActivity != null) {
                    AccountSettingsViewModel viewModel = accountSettingsActivity.getViewModel();
                    l_2.c((Boolean) result);
                    // Only a true result posts an event; a false result leaves the view model
                    // untouched.
                    if (((Boolean) result).booleanValue()) {
                        viewModel.activityResultEvents.d(Boolean.TRUE);
                    }
                    return;
                }
                l_2.q("this$0");
                throw null;
            default:
                OfferListFragment offerListFragment = (OfferListFragment) receiver;
                j_2<Object>[] delegatedProperties = OfferListFragment.delegatedProperties;
                if (offerListFragment != null) {
                    FragmentActivity activity = offerListFragment.requireActivity();
                    l_2.e(activity, "requireActivity(...)");
                    NotificationService notificationService = offerListFragment.notificationService;
                    // The service is read from the fragment when the callback runs, so it must
                    // already be set by then.
                    if (notificationService != null) {
                        // The permission state is read again from the service rather than taken
                        // from the callback's result.
                        boolean isAllowed = notificationService.isAllowed(NotificationChannelType.OFFERS);
                        // the notification permission only exists from API 33 on
                        boolean permanentlyDenied = Build.VERSION.SDK_INT >= 33
                                ? PermissionUtilsKt.isPermanentlyDeniedDetection(activity, "android.permission.POST_NOTIFICATIONS")
                                : true;
                        // permanentlyDenied feeds only this log line; it does not affect which
                        // branch runs below.
                        StringBuilder message = new StringBuilder("OfferListFragment::onNotificationPermissionFromHintSystemSettingsRequest granted: ");
                        message.append(isAllowed);
                        message.append(", permanentlyDenied: ");
                        message.append(permanentlyDenied);
                        Logger.log(message.toString());
                        OfferListViewModel offerListViewModel = offerListFragment.getViewModel();
                        // Allowed tracks AssistantHintShownEvent for OFFER_LIST_NOTIFICATION_HINT;
                        // not allowed calls onNotificationPermissionDenied instead.
                        if (isAllowed) {
                            offerListViewModel.analytics.get().trackEvent(new AssistantHintShownEvent(AssistantHintName.OFFER_LIST_NOTIFICATION_HINT));
                            return;
                        } else {
                            offerListViewModel.onNotificationPermissionDenied();
                            return;
                        }
                    }
                    l_2.r("notificationService");
                    throw null;
                }
                l_2.q("this$0");
                throw null;
        }
    }
}
