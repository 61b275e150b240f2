/*
 * Reacts to a settings round trip by checking permission state again on the stored activity and
 * then calling a granted or denied handler. Kind 0 treats the target as a card detail activity and
 * checks every location permission. Any other kind treats it as a picture activity and checks only
 * the camera permission. Both branches log whether the permission is granted and whether it is
 * permanently denied before they branch. When location is granted, a nearby stores hint event is
 * dispatched.
 */
package app.card.detail;

import d70.v1_2;

import app.analytics.events.AssistantHintShownEvent;
import app.cards.base.BaseCardActivity;
import app.permissions.LocationPermissions;
import app.permissions.PermissionUtilsKt;
import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.detail.pictures.CardPicActivity;
import enummapping.CardDetailAnalyticsEvent;

/**
 * Handles the return from the system settings after a location permission request
 * ({@link CardDetailActivity}) or a camera permission request ({@link CardPicActivity}).
 */
public final class PermissionResultCallback implements androidx.activity.result.a_2 {
  public final int kind;
  public final BaseCardActivity target;

  public PermissionResultCallback(BaseCardActivity target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void b(Object it) {
    BaseCardActivity target = this.target;
      switch (kind) {
        default:
          z50.z_2 unit = (z50.z_2) it;
          CardPicActivity cardPicActivity = (CardPicActivity) target;
          int i2 = CardPicActivity.defaultIndex;
          if (cardPicActivity == null) {
            o60.l_2.q("this$0");
            throw null;
          }
          boolean hasPermission = PermissionUtilsKt.hasPermission(cardPicActivity,
                  "android.permission.CAMERA");
          app.logging.Logger2.d(v1_2.a("CardPicActivity::onCameraPermissionSystemSettingsRequestResult granted: ", hasPermission, ", permanentlyDenied: ", PermissionUtilsKt.isPermanentlyDenied(cardPicActivity, "android.permission.CAMERA")));
          // The choice rests only on the live permission check. The permanently denied value is
          // only logged.
          if (hasPermission) {
            cardPicActivity.onCameraPermissionGranted();
          } else {
            cardPicActivity.onCameraPermissionDenied();
          }
          return;
        case 0:
          z50.z_2 unit2 = (z50.z_2) it;
          CardDetailActivity cardDetailActivity = (CardDetailActivity) target;
          int i3 = CardDetailActivity.defaultIndex;
          if (cardDetailActivity == null) {
            o60.l_2.q("this$0");
            throw null;
          }
          String[] permissions = LocationPermissions.permissions;
          int length = permissions.length;
          // granted starts true and turns false at the first missing location permission, so it
          // stays true only when every one is held. With an empty permissions array it stays true.
          boolean granted = true;
          int index = 0;
          while (true) {
            if (index >= length) {
              break;
            }
            if (!PermissionUtilsKt.hasPermission(cardDetailActivity, permissions[index])) {
              granted = false;
              break;
            }
            index++;
          }
          // permanentlyDenied stays true only if the loop breaks on a permanently denied
          // permission. Reaching the end sets it false, so one such permission is enough, and an
          // empty array gives false.
          boolean permanentlyDenied = true;
          int i = 0;
          while (true) {
            if (i >= length) {
              permanentlyDenied = false;
              break;
            }
            if (PermissionUtilsKt.isPermanentlyDenied(cardDetailActivity, permissions[i])) {
              break;
            }
            i++;
          }
          app.logging.Logger2.d(v1_2.a("CardDetailActivity::onLocationPermissionSystemSettingsRequestResult granted: ", granted, ", permanentlyDenied: ", permanentlyDenied));
          if (granted) {
            cardDetailActivity.getViewModel().analytics.get().dispatch(new AssistantHintShownEvent(CardDetailAnalyticsEvent.CARD_DETAIL_NEARBY_STORES_HINT));
            return;
          }
          cardDetailActivity.getViewModel().onLocationPermissionDenied();
          return;
      }
  }
}
