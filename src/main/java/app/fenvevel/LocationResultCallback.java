/*
 * Handles an activity result for one of two screens chosen by callbackId. For the foreground
 * location request it checks the first two foreground permissions and logs the combined state. It
 * then either tracks an assistant-settings analytics event or notifies the view model of the
 * denial. For onboarding it reacts only to a successful result.
 */
package app.fenvevel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;
import de.belnoza.ui.main.onboarding.OnboardingActivity;

import app.analytics.events.AssistantHintShownEvent;
import app.permissions.LocationPermissions;
import app.permissions.PermissionUtilsKt;
import enummapping.CardDetailAnalyticsEvent;
import logging.Logger;
import text.StringConcat;
import ui.mvi.BaseMviActivity;

/**
 * One callback shared by two hosts. Id 0 expects SettingsSelveVioActivity; any other id
 * expects OnboardingActivity. A mismatched host fails the cast.
 */
public final class LocationResultCallback implements ActivityResultCallback<Object> {
   public final int callbackId;
   public final BaseMviActivity activity;

   public LocationResultCallback(BaseMviActivity activity, int callbackId) {
      this.callbackId = callbackId;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      int id = this.callbackId;
      BaseMviActivity host = this.activity;
      switch (id) {
         case 0:
            SettingsSelveVioActivity assistantActivity = (SettingsSelveVioActivity) host;
            String[] permissions = LocationPermissions.foregroundPermissions;

            // Granted only if both permissions are held; the loop stops at the first missing one.
            // It reads exactly two entries, so foregroundPermissions needs at least two.
            boolean granted = true;
            for (int i = 0; i < 2; ++i) {
               if (!PermissionUtilsKt.hasPermission(assistantActivity, permissions[i])) {
                  granted = false;
                  break;
               }
            }

            boolean permanentlyDenied = false;
            // Permanently denied if either permission is, the opposite combination from granted
            // above.
            for (int i = 0; i < 2; ++i) {
               if (PermissionUtilsKt.isPermanentlyDenied(assistantActivity, permissions[i])) {
                  permanentlyDenied = true;
                  break;
               }
            }

            String message = StringConcat.concat("SettingsSelveVioActivity::foreground location permission request result granted: ", granted, ", permanentlyDenied: ", permanentlyDenied);
            Logger.log(message);
            if (granted) {
               assistantActivity.getViewModel().analytics.get().track(new AssistantHintShownEvent(CardDetailAnalyticsEvent.CARD_ASSISTANT_SETTINGS));
               return;
            }

            assistantActivity.getViewModel().onForegroundLocationPermissionDenied();
            return;
         default:
            OnboardingActivity onboardingActivity = (OnboardingActivity) host;
            // Unlike the other branch, this one reads the result, which must be an ActivityResult.
            ActivityResult activityResult = (ActivityResult) result;
            // -1 is Activity.RESULT_OK; a cancelled or other result code does nothing.
            if (activityResult.getResultCode() == -1) {
               onboardingActivity.onActivityResultOk();
            }
      }
   }
}
