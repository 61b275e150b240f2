/*
 * Sends each click to one of three actions by an integer type chosen at construction, casting the
 * untyped target to match. Type 0 enqueues a one-time AppStateRefreshWorker through WorkManager
 * for a DevJobActivity. Type 1 runs a no-argument barcode callback. Any other value passes the
 * clicked view to a CardDetailEntryNotesEpoxyModel's click listener. A target that does not match
 * its type fails with a ClassCastException.
 */
package app.countries;

import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.ui.listeners.CardDetailEntryNotesEpoxyModel;

import kotlin.jvm.internal.Intrinsics;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker;

import kotlin.jvm.functions.Function0;

import java.util.Collections;

public final class DevOnClickListener implements View.OnClickListener {
  public final int type;
  public final Object target;

  public DevOnClickListener(final int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    int type = this.type;
    Object target = this.target;
    switch(type) {
      case 0:
        DevJobActivity activity = (DevJobActivity)target;
        if (activity == null) {
          Intrinsics.checkNotNullParameter(null, "this$0");
          throw null;
        } else {
          // The activity only supplies the Context for looking up the WorkManager instance.
          WorkManager workManager = WorkManager.getInstance(activity);
          if (workManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workManager");
            throw null;
          } else {
            // The request is built with no constraints or input data, so each click queues one
            // more independent refresh run.
            workManager.enqueue(Collections.singletonList(new OneTimeWorkRequest.Builder(AppStateRefreshWorker.class).build()));
            return;
          }
        }
      case 1:
        Function0 onBarcodeClicked = (Function0)target;
        if (onBarcodeClicked == null) {
          Intrinsics.checkNotNullParameter(null, "$onBarcodeClicked");
          throw null;
        } else {
          onBarcodeClicked.invoke();
          return;
        }
      default:
        CardDetailEntryNotesEpoxyModel model = (CardDetailEntryNotesEpoxyModel)target;
        if (model == null) {
          Intrinsics.checkNotNullParameter(null, "this$0");
          throw null;
        } else {
          // The view must be non-null because the model's listener receives the clicked view as
          // its argument.
          Intrinsics.checkNotNull(view);
          model.getClickListener().invoke(view);
          return;
        }
    }
  }
}
