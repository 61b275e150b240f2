/*
 * Shared click listener whose integer type selects both the action and the class the stored target
 * is cast to. Type 0 opens a full-screen picture, type 1 fires a points-balance details callback,
 * and type 2 hands a request for the fences-deploy worker to a DevJobActivity's workManager. Any
 * other value checks the first radio button of a coupon-filter holder.
 */
package app.ui.pictures;

import V2.t_2;

import android.view.View;

import app.card.login.PointsBalanceModel;
import app.quatevo.FilterCouponsModel;
import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;

public final class DevClickListener implements View.OnClickListener {

    public final int type;

    /**
     * Its runtime class must match the type. For example, type 1 needs a PointsBalanceModel, or
     * the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public DevClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                int startPage = DisplayCardPicActivity.startPage;
                DisplayCardPicActivity this$0 = (DisplayCardPicActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.openFullScreenPic();
                break;
            case 1:
                PointsBalanceModel model = (PointsBalanceModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "this$0");
                // The model's stored click callback runs with no arguments.
                model.onDetailsClicked.invoke();
                break;
            case 2:
                int stable = DevJobActivity.stable;
                DevJobActivity devJobActivity = (DevJobActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(devJobActivity, "this$0");
                // The late-initialised workManager throws UninitializedPropertyAccessException if
                // it is read before being set.
                t_2 workManager = devJobActivity.workManager;
                if (workManager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("workManager");
                    throw null;
                }
                // A request is built from the OfferLocationNotificationFencesDeployWorker class
                // and passed to the workManager's c method.
                workManager.c(new V2.o_2.a_2(OfferLocationNotificationFencesDeployWorker.class).a());
                break;
            // Types 3 and above all end up here and expect a FilterCouponsHolder target.
            default:
                FilterCouponsModel.FilterCouponsHolder holder = (FilterCouponsModel.FilterCouponsHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$this_with");
                holder.getRadioFirst().setChecked(true);
                break;
        }
    }
}
