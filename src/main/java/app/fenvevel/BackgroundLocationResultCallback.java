/*
 * Routes an activity result to one of two screens chosen by callbackId. For the background
 * location request it re-checks the permission and logs the granted and permanently denied state.
 * It then either tracks an assistant-settings analytics event or reports the denial to the view
 * model. For the login-method flow it turns the result into a view model action.
 */
package app.fenvevel;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodActivity;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodViewModel;

import app.analytics.events.AssistantHintShownEvent;
import app.permissions.PermissionUtilsKt;
import enummapping.CardDetailAnalyticsEvent;
import logging.Logger;
import ui.mvi.BaseMviActivity;

/**
 * Shared by two hosts. Id 0 handles the background location request for
 * SettingsSelveVioActivity. Any other id expects ChangeLoginMethodActivity and a String or
 * null result.
 */
public final class BackgroundLocationResultCallback implements ActivityResultCallback<Object> {
   public final int callbackId;
   public final BaseMviActivity activity;

   public BackgroundLocationResultCallback(BaseMviActivity activity, int callbackId) {
      this.callbackId = callbackId;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      int id = this.callbackId;
      BaseMviActivity host = this.activity;
      StringBuilder builder;
      switch (id) {
         case 0:
            SettingsSelveVioActivity assistantActivity = (SettingsSelveVioActivity) host;
            // The permission is read from the system after the request rather than from result,
            // which this branch ignores.
            boolean granted = PermissionUtilsKt.hasPermission(assistantActivity, "android.permission.ACCESS_BACKGROUND_LOCATION");
            builder = new StringBuilder("SettingsSelveVioActivity::background location permission request result granted: ");
            builder.append(granted);
            builder.append(", permanentlyDenied: ");
            String message = builder.toString();
            builder = new StringBuilder(message);
            boolean permanentlyDenied = PermissionUtilsKt.isPermanentlyDenied(assistantActivity, "android.permission.ACCESS_BACKGROUND_LOCATION");
            builder.append(permanentlyDenied);
            message = builder.toString();
            Logger.log(message);
            // A grant only records the analytics event; the denial handler runs only when the
            // permission is still missing.
            if (granted) {
               assistantActivity.getViewModel().analytics.get().track(new AssistantHintShownEvent(CardDetailAnalyticsEvent.CARD_ASSISTANT_SETTINGS));
               return;
            }

            assistantActivity.getViewModel().onBackgroundLocationPermissionDenied();
            return;
         default:
            ChangeLoginMethodActivity loginActivity = (ChangeLoginMethodActivity) host;
            String token = (String) result;
            ChangeLoginMethodViewModel viewModel = loginActivity.getViewModel();
            ChangeLoginMethodViewModel.Action action;
            // A null token posts Dismiss; any other string, even an empty one, is wrapped in
            // MfaTokenReceived.
            if (token == null) {
               action = ChangeLoginMethodViewModel.Action.Dismiss.INSTANCE;
            } else {
               action = new ChangeLoginMethodViewModel.Action.MfaTokenReceived(token);
            }

            // Both branches end in this single post, so exactly one action is sent per result.
            viewModel.actions.post(action);
      }
   }
}
