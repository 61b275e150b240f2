/*
 * Handles the result of the notification permission request made from SettingsSelveVioActivity.
 * Whether it was granted comes from the notification service's areNotificationsEnabled, not from a
 * permission check. After logging, it reports a CARD_ASSISTANT_NOTIFICATION hint event on success
 * or calls the view model's onNotificationSettingsClick otherwise.
 */
package app.ui.assistant;

import analytics.events.PermissionHintShownEventV2;

import android.os.Build;

import app.core.kotlin.Intrinsics;
import app.mapping.PermissionRequestTrigger;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;

import dialogs.PermissionsKt;

import core.Unit;

import result.ResultCallback;

import format.LogFormatter;

import logging.Logger;

public final class NotificationPermissionCallback implements ResultCallback<Unit> {
    public final SettingsSelveVioActivity activity;

    public NotificationPermissionCallback(SettingsSelveVioActivity settingsSelveVioActivity) {
        this.activity = settingsSelveVioActivity;
    }

    @Override
    public final void onResult(Unit unit) {
        int i = SettingsSelveVioActivity.defaultCode;
        SettingsSelveVioActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean areNotificationsEnabled = activity.getViewModel().notificationService.get().areNotificationsEnabled();
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that level the logged
        // rationale value is fixed to true, and shouldShowRationale is never asked.
        Logger.log(LogFormatter.format("SettingsSelveVioActivity::notification permission request result granted: ", ", permanentlyDenied: ", areNotificationsEnabled, Build.VERSION.SDK_INT >= 33 ? PermissionsKt.shouldShowRationale(activity, "android.permission.POST_NOTIFICATIONS") : true));
        if (areNotificationsEnabled) {
            activity.getViewModel().analytics.get().report(new PermissionHintShownEventV2(PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION));
        } else {
            activity.getViewModel().onNotificationSettingsClick();
        }
    }
}
