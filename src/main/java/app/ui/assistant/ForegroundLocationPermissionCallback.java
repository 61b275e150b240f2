/*
 * Handles the result of the foreground location permission request made from
 * SettingsSelveVioActivity. The request counts as granted only when both checked entries of
 * StoragePermissions.locationPermissions are held. That result is logged together with whether
 * either entry still calls for a rationale. On success it reports a CARD_ASSISTANT_SETTINGS hint
 * event; otherwise it calls the view model's onSettingsClick.
 */
package app.ui.assistant;

import analytics.events.PermissionHintShownEventV2;

import app.core.kotlin.Intrinsics;
import app.mapping.PermissionRequestTrigger;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;

import dialogs.PermissionsKt;
import dialogs.StoragePermissions;

import core.Unit;

import result.ResultCallback;

import format.LogFormatter;

import logging.Logger;

public final class ForegroundLocationPermissionCallback implements ResultCallback<Unit> {
    public final SettingsSelveVioActivity activity;

    public ForegroundLocationPermissionCallback(SettingsSelveVioActivity settingsSelveVioActivity) {
        this.activity = settingsSelveVioActivity;
    }

    @Override
    public final void onResult(Unit unit) {
        int i = SettingsSelveVioActivity.defaultCode;
        SettingsSelveVioActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String[] strArr = StoragePermissions.locationPermissions;
        boolean z = true;
        boolean z2 = true;
        // Only indexes 0 and 1 are checked, so the array must hold at least two entries. z2 drops
        // to false at the first one not held.
        for (int i2 = 0; i2 < 2; i2++) {
            if (!PermissionsKt.hasPermission(activity, strArr[i2])) {
                z2 = false;
                break;
            }
        }
        int i3 = 0;
        // z starts true and is kept if either entry returns true from shouldShowRationale. Getting
        // past index 1 without a match sets it to false.
        while (true) {
            if (i3 >= 2) {
                z = false;
                break;
            } else if (PermissionsKt.shouldShowRationale(activity, strArr[i3])) {
                break;
            } else {
                i3++;
            }
        }
        Logger.log(LogFormatter.format("SettingsSelveVioActivity::foreground location permission request result granted: ", ", permanentlyDenied: ", z2, z));
        if (z2) {
            activity.getViewModel().analytics.get().report(new PermissionHintShownEventV2(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS));
        } else {
            activity.getViewModel().onSettingsClick();
        }
    }
}
