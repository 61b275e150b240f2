package app.misc;

import android.view.View;

import app.payment.form.FundingSourceItemState;
import app.payment.form.FundingSourceItemView;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker;

import java.util.Collections;

/**
 * One listener serves three actions chosen by kind. target's type must match kind, or the cast
 * throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Currency2 currency2 = (Currency2) obj;
                if (currency2 != null) {
                    currency2.cancel();
                    return;
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            case 1:
                DevJobActivity devJobActivity = (DevJobActivity) obj;
                int jobFlags = DevJobActivity.defaultFlags;
                if (devJobActivity != null) {
                    // Builds a request for OfferLocationNotificationFencesDeployWorker and hands
                    // it to workManager as a one-element list.
                    d6.t_2 workManager = devJobActivity.workManager;
                    if (workManager != null) {
                        workManager.a(Collections.singletonList(new d6.o_2.a_2(OfferLocationNotificationFencesDeployWorker.class).a()));
                        return;
                    } else {
                        // A missing workManager is reported through o60.l_2.r, unlike the
                        // null-target branches, which use q.
                        o60.l_2.r("workManager");
                        throw null;
                    }
                } else {
                    o60.l_2.q("this$0");
                    throw null;
                }
            default:
                // Every kind other than 0 and 1 lands here.
                FundingSourceItemState fundingSourceItemState = (FundingSourceItemState) obj;
                int itemFlags = FundingSourceItemView.defaultFlags;
                if (fundingSourceItemState != null) {
                    n60.a_2<z50.z_2> clickAction = fundingSourceItemState.onClick;
                    // An item without an onClick action ignores the click.
                    if (clickAction != null) {
                        clickAction.invoke();
                        return;
                    }
                    return;
                } else {
                    o60.l_2.q("$fundingSourceItemState");
                    throw null;
                }
        }
    }
}
