/*
 * Handles the result of the background location permission request made from
 * SettingsSelveVioActivity. It rechecks ACCESS_BACKGROUND_LOCATION and logs that outcome with the
 * rationale flag. If the permission is held, it reports a CARD_ASSISTANT_SETTINGS hint event;
 * otherwise it calls the view model's onCardClick.
 */
package app.ui.assistant;

import analytics.events.PermissionHintShownEventV2;

import app.core.kotlin.Intrinsics;
import app.mapping.PermissionRequestTrigger;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;

import dialogs.PermissionsKt;

import core.Unit;

import result.ResultCallback;

import format.LogFormatter;

import logging.Logger;

public final class BackgroundLocationPermissionCallback implements ResultCallback<Unit> {
    public final SettingsSelveVioActivity activity;

    public BackgroundLocationPermissionCallback(SettingsSelveVioActivity settingsSelveVioActivity) {
        this.activity = settingsSelveVioActivity;
    }

    @Override
    public final void onResult(Unit unit) {
        int i = SettingsSelveVioActivity.defaultCode;
        SettingsSelveVioActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // onResult ignores its argument, so the grant state is read back from the system at the
        // moment the callback runs.
        boolean z = PermissionsKt.hasPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION");
        Logger.log(LogFormatter.format("SettingsSelveVioActivity::background location permission request result granted: ", ", permanentlyDenied: ", z, PermissionsKt.shouldShowRationale(activity, "android.permission.ACCESS_BACKGROUND_LOCATION")));
        if (z) {
            activity.getViewModel().analytics.get().report(new PermissionHintShownEventV2(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS));
        } else {
            activity.getViewModel().onCardClick();
        }
    }
}
