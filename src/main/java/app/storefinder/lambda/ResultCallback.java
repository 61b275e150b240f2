/*
 * Receives a result through b and routes it by a type code to one of three activities, casting
 * target to the activity that type expects. Type 0 rechecks location permissions after a return
 * from system settings, then either reports an analytics event or tells the view model that access
 * was denied. Type 1 closes gift card registration with RESULT_OK when the result is successful.
 * Any other type restores the account from a login token and emits a login-completed action.
 */
package app.storefinder.lambda;

import ui.mvi.BaseActivity;

import analytics.events.PermissionHintShownEventV2;

import app.mapping.PermissionRequestTrigger;

import dialogs.PermissionsKt;
import dialogs.StoragePermissions;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginAction;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginIntent;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginViewModel;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract;
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderActivity;
import de.belnoza.ui.giftcards.account.GiftCardAccountRegistrationActivity;

public final class ResultCallback implements k.a_2 {

    public final int type;

    /**
     * Cast in b to the activity of the chosen type, so it must match the type passed with it.
     */
    public final BaseActivity target;

    public ResultCallback(
            final BaseActivity target,
            final int type
    ) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void b(final Object result) {
        switch (type) {
            case 0: {
                final dl.C_2 settingsResult = (dl.C_2) result;
                final int color = StoreFinderActivity.DEFAULT_COLOR;
                final StoreFinderActivity activity = (StoreFinderActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final java.lang.String[] permissions = StoragePermissions.LOCATION_PERMISSIONS;
                boolean granted = true;
                // Only the first two entries of the permission array are checked, so the array
                // must hold at least two. granted stays true only if both permissions are held.
                for (int i = 0; i < 2; i++) {
                    if (!PermissionsKt.hasPermission(activity, permissions[i])) {
                        granted = false;
                        break;
                    }
                }
                boolean permanentlyDenied = false;
                // Set when either permission should show a rationale. It only feeds the log line
                // below and does not change the outcome.
                for (int j = 0; j < 2; j++) {
                    if (PermissionsKt.shouldShowRationale(activity, permissions[j])) {
                        permanentlyDenied = true;
                        break;
                    }
                }
                app.logging.Logger2.d(Q3.j_2.d("CardDetailStoresActivity::onLocationPermissionSystemSettingsRequestResult granted: ", ", permanentlyDenied: ", granted, permanentlyDenied));
                // With both permissions held, a permission hint event for the store finder map is
                // reported and the denial path is skipped.
                if (granted) {
                    activity.getViewModel().analyticsProvider.get().report(new PermissionHintShownEventV2(PermissionRequestTrigger.STORE_FINDER_MAP));
                    break;
                }
                activity.getViewModel().onLocationPermissionDenied();
                break;
            }
            case 1: {
                final int flag = GiftCardAccountRegistrationActivity.DEFAULT_FLAG;
                final GiftCardAccountRegistrationActivity activity = (GiftCardAccountRegistrationActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final AccountRegistrationContract.ResultHolder resultHolder = (AccountRegistrationContract.ResultHolder) result;
                kotlin.jvm.internal.Intrinsics.checkNotNull(resultHolder);
                // -1 is Activity.RESULT_OK. An unsuccessful result or a missing auth method leaves
                // the activity open with no result set.
                if (resultHolder.success && resultHolder.authMethod != null) {
                    activity.setResult(-1);
                    activity.finish();
                }
                break;
            }
            default: {
                final int flags = AccountLoginActivity.DEFAULT_FLAGS;
                final AccountLoginActivity activity = (AccountLoginActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final String token = (String) result;
                final AccountLoginViewModel viewModel = (AccountLoginViewModel) activity.viewModel.getValue();
                final AccountLoginIntent.OnLoginSuccess intent = new AccountLoginIntent.OnLoginSuccess(token);
                final String restoreToken = intent.restoreToken;
                // A null token does nothing. A non-null token restores the account and then emits
                // the completion action, in that order.
                if (restoreToken != null) {
                    viewModel.accountService.restoreAccount(restoreToken);
                    viewModel.emitAction(AccountLoginAction.AccountLoginCompleted.INSTANCE);
                }
                break;
            }
        }
    }
}
