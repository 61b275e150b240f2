/*
 * One click listener serves two activities, chosen by an integer type. Type 0 opens the
 * full-screen picture view of a DisplayCardPicActivity. Any other value enqueues a one-time
 * WifiLocationRefreshWorker job through a DevJobActivity's WorkManager.
 */
package app.ui.pictures;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.view.View;

import ui.mvi.BaseActivity;
import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;

public final class DevActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch and also the class the stored activity is cast to. A mismatched pairing
     * throws ClassCastException on click.
     */
    public final int type;

    public final BaseActivity activity;

    public DevActionClickListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        BaseActivity baseActivity = this.activity;
        switch (type) {
            case 0:
                int startPage = DisplayCardPicActivity.startPage;
                DisplayCardPicActivity picActivity = (DisplayCardPicActivity) baseActivity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(picActivity, "this$0");
                picActivity.openFullScreenPic();
                break;
            // Every type other than 0 lands here, so the stored activity must be a DevJobActivity.
            default:
                DevJobActivity devJobActivity = (DevJobActivity) baseActivity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(devJobActivity, "this$0");
                WorkManager workManager = devJobActivity.workManager;
                // workManager is late-initialised. Clicking before it is set throws
                // UninitializedPropertyAccessException.
                if (workManager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("workManager");
                    throw null;
                }
                // Each click builds and enqueues a fresh one-time request, so repeated clicks
                // queue repeated runs.
                workManager.enqueue(new OneTimeWorkRequest.Builder(WifiLocationRefreshWorker.class).build());
                break;
        }
    }
}
