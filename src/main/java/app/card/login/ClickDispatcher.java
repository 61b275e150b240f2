/*
 * Routes a view click to one of four actions, chosen by the integer given at construction, and
 * casts the stored object to the type that action needs. Action 0 invokes a card-login model's
 * details callback and 1 runs a hint button's click action. Action 2 hands workManager.c an object
 * built over AppStateRefreshWorker.class, and any other value checks the third radio option of a
 * coupon-filter holder.
 */
package app.card.login;

import android.view.View;

import app.quatevo.FilterCouponsModel;

import de.belnoza.belnoza.feature.dev.ui.DevJobActivity;
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView;
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker;

import dl.C_2;

import hint.HintButton;

import V2.o_2;
import V2.t_2;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Must agree with the target's type, because a mismatch surfaces as a ClassCastException only
     * when the view is clicked.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(int id, Object obj) {
        this.action = id;
        this.target = obj;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CardDetailLoginModel cardDetailLoginModel = (CardDetailLoginModel) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardDetailLoginModel, "this$0");
                rl.a_2<C_2> onDetailsClicked = cardDetailLoginModel.onDetailsClicked;
                // The callback is optional, and when it is null the click does nothing.
                if (onDetailsClicked != null) {
                    onDetailsClicked.invoke();
                }
                break;
            case 1:
                int i = HintView.classInit;
                ((HintButton) this.target).onClickAction.invoke();
                break;
            case 2:
                int i_2 = DevJobActivity.classInit;
                DevJobActivity devJobActivity = (DevJobActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(devJobActivity, "this$0");
                t_2 workManager = devJobActivity.workManager;
                if (workManager == null) {
                    // An unset workManager means the lateinit property was never assigned; this
                    // call throws, so the throw null after it is not reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("workManager");
                    throw null;
                }
                workManager.c(new o_2.a_2(AppStateRefreshWorker.class).a());
                break;
            default:
                FilterCouponsModel.FilterCouponsHolder filterCouponsHolder = (FilterCouponsModel.FilterCouponsHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterCouponsHolder, "$this_with");
                filterCouponsHolder.getRadioThird().setChecked(true);
                break;
        }
    }
}
