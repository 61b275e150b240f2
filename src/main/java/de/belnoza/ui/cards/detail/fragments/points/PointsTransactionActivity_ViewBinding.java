/*
 * Binds PointsTransactionActivity's five view fields to views found under a root view, and clears
 * them again on unbind. The two-argument constructor does the lookups by id and expected type.
 * Unbind nulls every field and may run only once per binding.
 */
package de.belnoza.ui.cards.detail.fragments.points;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class PointsTransactionActivity_ViewBinding implements Unbinder {
    private PointsTransactionActivity target;

    public PointsTransactionActivity_ViewBinding(PointsTransactionActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs or the required lookups have nothing to find.
        this(target, target.getWindow().getDecorView());
    }

    public PointsTransactionActivity_ViewBinding(PointsTransactionActivity target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, 2131297065, "field 'toolbar'", Toolbar.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.transactions_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.dateToday = ViewFinder.findRequiredViewAsType(source, R.id.card_transactions_date_today, "field 'dateToday'", TextView.class);
        target.pointsBalanceTotal = ViewFinder.findRequiredViewAsType(source, R.id.card_points_balance_total, "field 'pointsBalanceTotal'", TextView.class);
        target.transactionsHeader = ViewFinder.findRequiredViewAsType(source, R.id.transactions_header_layout, "field 'transactionsHeader'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a second unbind call hits
        // the null check and throws instead of silently clearing again.
        PointsTransactionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.dateToday = null;
        target.pointsBalanceTotal = null;
        target.transactionsHeader = null;
    }
}
