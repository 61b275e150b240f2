/*
 * One click listener class serves two Epoxy models. Kind 0 forwards the clicked view to a
 * CardDetailEntryOffersEpoxyModel's offersState.onViewClicked; any other kind calls a
 * PointsBalanceModel's onShowTransactions with no argument.
 */
package app.ui.listeners;

import android.view.View;

import app.carddetail.PointsBalanceModel;
import checks.NullChecks;
import com.airbnb.epoxy.z_2;
import core.VoidValue;
import functions.OneArgFunction;

public final class EpoxyClickListener implements View.OnClickListener {

    // Selects which model type the owner is and which callback runs.
    public final int kind;
    public final z_2 owner;
    public EpoxyClickListener(z_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The cast must agree with kind; an owner of the other model type throws
                // ClassCastException here.
                CardDetailEntryOffersEpoxyModel cardDetailEntryOffersEpoxyModel = (CardDetailEntryOffersEpoxyModel) this.owner;
                if (cardDetailEntryOffersEpoxyModel == null) {
                    NullChecks.throwNullParameter("this$0");
                    throw null;
                }
                OneArgFunction<View, VoidValue> onViewClicked = cardDetailEntryOffersEpoxyModel.offersState.onViewClicked;
                // The clicked view must be non-null, since it is passed on to onViewClicked.
                NullChecks.checkNotNull(view);
                onViewClicked.call(view);
                return;
            default:
                PointsBalanceModel pointsBalanceModel = (PointsBalanceModel) this.owner;
                if (pointsBalanceModel == null) {
                    NullChecks.throwNullParameter("this$0");
                    throw null;
                }
                // The clicked view is not used in this branch.
                pointsBalanceModel.onShowTransactions.invoke();
                return;
        }
    }
}
