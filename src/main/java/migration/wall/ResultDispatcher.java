/*
 * Serves as one activity-result callback for two screens, keyed by kind. For the migration wall it
 * forwards a String result to the view model. For the offer list it rechecks the first two storage
 * permissions after the user returns, then either reports the grant to the location provider with
 * an analytics event or asks for the location permission again.
 */
package migration.wall;

import analytics.events.PermissionHintShownEventV2;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import app.mapping.PermissionRequestTrigger;
import app.offerlist.OfferListViewModel;
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity;
import dialogs.PermissionsKt;
import dialogs.StoragePermissions;
import app.logging.Logger2;
import offerlist.OfferListFragment;

/**
 * Handles two unrelated results chosen by kind; target must be a RenviZaActivity for kind 0
 * and an OfferListFragment otherwise, or the cast fails.
 */
public final class ResultDispatcher implements androidx.activity.result.ActivityResultCallback<Object> {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object obj) {
        Object target = this.target;
        // Only the second loop can clear this; it stays true if either checked permission reports
        // that a rationale should be shown.
        boolean permanentlyDenied = true;
        // Kind 0 is the migration wall's result, any other kind the offer list's return from the permission settings.
        switch (this.kind) {
            case 0:
                // The result must be a String here, or the cast throws.
                String value = (String) obj;
                Uri uri = RenviZaActivity.PLAY_STORE_URI;
                RenviZaActivity activity = (RenviZaActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getViewModel().onResultReceived(value);
                return;
            default:
                kotlin.Unit unit = (kotlin.Unit) obj;
                kotlin.reflect.KProperty<Object>[] properties = OfferListFragment.properties;
                OfferListFragment fragment = (OfferListFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity fragmentActivity = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity(...)");
                String[] permissions = StoragePermissions.permissions;
                // Both loops read only indices 0 and 1 of StoragePermissions.permissions, so the
                // array needs at least two entries, and any later ones are ignored.
                int i = 0;
                boolean granted;
                while (true) {
                    if (i >= 2) {
                        // Reached only when both entries are held; if entry 0 is held and entry 1
                        // is not, the loop stops at i = 1 with granted false.
                        granted = true;
                        break;
                    }
                    if (!PermissionsKt.hasPermission(fragmentActivity, permissions[i])) {
                        granted = false;
                        break;
                    }
                    i++;
                }
                int j = 0;
                while (true) {
                    // Reached only when neither entry asks for a rationale, leaving
                    // permanentlyDenied false.
                    if (j >= 2) {
                        permanentlyDenied = false;
                        break;
                    }
                    if (PermissionsKt.shouldShowRationale(fragmentActivity, permissions[j])) {
                        break;
                    }
                    j++;
                }
                Logger2.log("OfferListFragment::onLocationPermissionOnDisplaySystemSettingsRequest granted: " + granted + ", permanentlyDenied: " + permanentlyDenied);
                OfferListViewModel viewModel = fragment.getViewModel();
                // On a grant the analytics event is tracked before the location provider is told;
                // otherwise the permission request starts again.
                if (granted) {
                    viewModel.analyticsProvider.get().track(new PermissionHintShownEventV2(PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY));
                    viewModel.locationProvider.get().onPermissionGranted();
                    return;
                } else {
                    viewModel.requestLocationPermission();
                    return;
                }
        }
    }
}
