/*
 * Handles the return from a location-permission settings request on the card detail screen. It
 * checks the first two entries of LOCATION_PERMISSIONS to see whether both are held and whether
 * the system wants a rationale for either, then logs both flags. It then either dispatches a
 * permission-hint analytics event or asks the view model to show the nearby-stores hint. The
 * result is cast to Unit and carries no data; all state is read from the activity.
 */
package app.cards.detail;

import analytics.events.PermissionHintShownEventV2;
import app.core.kotlin.Intrinsics;
import app.core.lang.Unit;
import app.logging.Logger2;
import app.mapping.PermissionRequestTrigger;
import app.result.ResultCallback;
import app.text.LogFormatter;
import dialogs.PermissionsKt;
import dialogs.StoragePermissions;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class LocationPermissionResultCallback implements ResultCallback {

    public final CardDetailActivity activity;
    
    public LocationPermissionResultCallback(CardDetailActivity cardDetailActivity) {
        this.activity = cardDetailActivity;
    }

    @Override
    public final void onResult(Object result) {
        boolean granted;

        Unit unit = (Unit) result;

        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
        CardDetailActivity cardDetailActivity = this.activity;
        Intrinsics.checkNotNullParameter(cardDetailActivity, "this$0");
        String[] permissions = StoragePermissions.LOCATION_PERMISSIONS;
        boolean denied = true;
        int index = 0;
        // granted only if every location permission is held
        while(true) {
            // The loop ends with granted true only after entries 0 and 1 both pass hasPermission;
            // the first missing one stops it with false.
            if(index >= 2) {
                granted = denied;
                break;
            }
            else {
                if(PermissionsKt.hasPermission(cardDetailActivity, permissions[index])) {
                    ++index;
                    continue;
                }
                granted = false;
                break;
            }
        }
        int rationaleIndex = 0;
        // denied keeps its true value if shouldShowRationale holds for either entry, and drops to
        // false only when neither asks for one. For example, rationale answers false, false give
        // permanentlyDenied false in the log.
        do {
            if(rationaleIndex < 2) {
                if(PermissionsKt.shouldShowRationale(cardDetailActivity, permissions[rationaleIndex])) {
                    break;
                }
                ++rationaleIndex;
                continue;
            }
            denied = false;
            break;
        }
        while(true);


        boolean permanentlyDenied = denied;
        Logger2.debug(LogFormatter.format("CardDetailActivity::onLocationPermissionSystemSettingsRequestResult granted: ", ", permanentlyDenied: ", granted, permanentlyDenied));
        // The branch depends on granted alone; permanentlyDenied is only logged.
        if(granted) {
            cardDetailActivity.getViewModel().analytics.get().dispatch(new PermissionHintShownEventV2(PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT));
        }
        else {
            cardDetailActivity.getViewModel().showNearbyStoresHint();
        }
    }
}
