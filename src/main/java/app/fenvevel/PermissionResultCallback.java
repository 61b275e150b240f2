/*
 * Dispatches an activity result to one of three screens by callbackId. The notification and camera
 * branches read the permission state from the system and log granted and permanently denied. They
 * then either track an analytics event or call the screen's granted or denied handler. The
 * login-method branch maps a Boolean result to a close or back action on its view model.
 */
package app.fenvevel;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodActivity;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodAction;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;

import app.analytics.events.AssistantHintShownEvent;
import app.permissions.PermissionUtilsKt;
import enummapping.CardDetailAnalyticsEvent;
import logging.Logger;
import ui.mvi.BaseActivity;
import ui.mvi.BaseViewModel;

/**
 * Shared by three hosts. Id 0 is SettingsSelveVioActivity (notifications), id 1 is
 * ChangeLoginMethodActivity (Boolean result), and any other id is CustomStoreLogoActivity
 * (camera). A mismatched host fails the cast.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Object> {
   public final int callbackId;
   public final BaseActivity activity;

   public PermissionResultCallback(BaseActivity activity, int callbackId) {
      this.callbackId = callbackId;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      int id = this.callbackId;
      BaseActivity host = this.activity;
      StringBuilder builder;
      String message;
      switch (id) {
         case 0:
            SettingsSelveVioActivity assistantActivity = (SettingsSelveVioActivity) host;
            // Granted comes from the view model's notification permission helper, not from result.
            boolean granted = assistantActivity.getViewModel().notificationPermissions.get().isGranted();
            builder = new StringBuilder("SettingsSelveVioActivity::notification permission request result granted: ");
            builder.append(granted);
            builder.append(", permanentlyDenied: ");
            String prefix = builder.toString();
            builder = new StringBuilder(prefix);
            boolean permanentlyDenied;
            // Before API 33 notifications need no runtime permission.
            if (Build.VERSION.SDK_INT >= 33) {
               permanentlyDenied = PermissionUtilsKt.isPermanentlyDenied(assistantActivity, "android.permission.POST_NOTIFICATIONS");
            } else {
               // On older versions the log therefore always shows permanentlyDenied true; the flag
               // does not affect which branch runs below.
               permanentlyDenied = true;
            }

            builder.append(permanentlyDenied);
            message = builder.toString();
            Logger.log(message);
            // A grant only records the analytics event; the view model hears only of denial.
            if (granted) {
               assistantActivity.getViewModel().analytics.get().track(new AssistantHintShownEvent(CardDetailAnalyticsEvent.CARD_ASSISTANT_NOTIFICATION));
               return;
            }

            assistantActivity.getViewModel().onNotificationPermissionDenied();
            return;
         case 1:
            ChangeLoginMethodActivity loginActivity = (ChangeLoginMethodActivity) host;
            Boolean confirmed = (Boolean) result;
            BaseViewModel viewModel = loginActivity.getViewModel();
            // Unboxing means a null result throws here. True dispatches CloseAction, false
            // dispatches BackAction.
            if (confirmed) {
               viewModel.dispatch(ChangeLoginMethodAction.CloseAction.INSTANCE);
               return;
            }

            viewModel.dispatch(ChangeLoginMethodAction.BackAction.INSTANCE);
            return;
         default:
            CustomStoreLogoActivity logoActivity = (CustomStoreLogoActivity) host;
            // Read from the system rather than from result, which this branch ignores.
            boolean cameraGranted = PermissionUtilsKt.hasPermission(logoActivity, "android.permission.CAMERA");
            builder = new StringBuilder("CustomStoreLogoActivity::onCameraPermissionSystemSettingsRequestResult granted: ");
            builder.append(cameraGranted);
            builder.append(", permanentlyDenied: ");
            String cameraPrefix = builder.toString();
            builder = new StringBuilder(cameraPrefix);
            boolean cameraPermanentlyDenied = PermissionUtilsKt.isPermanentlyDenied(logoActivity, "android.permission.CAMERA");
            // As in the notification branch, permanentlyDenied is only logged; granted alone picks
            // the handler.
            builder.append(cameraPermanentlyDenied);
            message = builder.toString();
            Logger.log(message);
            if (cameraGranted) {
               logoActivity.onCameraPermissionGranted();
               return;
            }

            logoActivity.onCameraPermissionDenied();
      }
   }
}
