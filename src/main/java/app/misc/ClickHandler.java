/*
 * One click listener whose kind picks the action: 0 cancels a WebDialog, 1 enqueues a one-time
 * OfferLocationNotificationFencesDeployWorker through a DevJobActivity's WorkManager, and any
 * other value runs the optional click action of a FundingSourceItemState. The target is cast to
 * the type that kind expects, so a mismatched pair fails with ClassCastException only when the
 * view is clicked.
 */
package app.misc;

import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.internal.WebDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.payment.form.FundingSourceItemState;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker;

import java.util.Collections;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values other than 0 and 1 all take the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind; it is cast, not checked.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                WebDialog webDialog = (WebDialog) target;
                if (webDialog != null) {
                    webDialog.cancel();
                    return;
                } else {
                    // A null target ends in a NullPointerException that names the captured field;
                    // the same holds in the other two branches.
                    Intrinsics.checkNotNullParameter(null, "this$0");
                    throw null;
                }
            case 1:
                DevJobActivity devJobActivity = (DevJobActivity) target;
                if (devJobActivity != null) {
                    WorkManager workManager = devJobActivity.workManager;
                    if (workManager != null) {
                        // A new request is built on each click, so repeated clicks enqueue
                        // separate work requests.
                        workManager.enqueue(Collections.singletonList(new OneTimeWorkRequest.Builder(OfferLocationNotificationFencesDeployWorker.class).build()));
                        return;
                    } else {
                        // A missing workManager is reported as an uninitialized property, unlike
                        // the null-target branches.
                        Intrinsics.throwUninitializedPropertyAccessException("workManager");
                        throw null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(null, "this$0");
                    throw null;
                }
            default:
                FundingSourceItemState fundingSourceItemState = (FundingSourceItemState) target;
                if (fundingSourceItemState != null) {
                    Function0<Unit> clickAction = fundingSourceItemState.getOnClick();
                    // A FundingSourceItemState without a click action makes the click a no-op
                    // rather than an error.
                    if (clickAction != null) {
                        clickAction.invoke();
                        return;
                    }
                    return;
                } else {
                    Intrinsics.checkNotNullParameter(null, "$fundingSourceItemState");
                    throw null;
                }
        }
    }
}
