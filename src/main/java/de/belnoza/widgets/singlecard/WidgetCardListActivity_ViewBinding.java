/*
 * Binds the RecyclerView with id cards_recycler_view into WidgetCardListActivity's
 * cardsRecyclerView field and clears it again on unbind. The one-argument constructor searches the
 * activity's window decor view, while the other searches any root view it is given.
 */
package de.belnoza.widgets.singlecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class WidgetCardListActivity_ViewBinding implements Unbinder {

    private WidgetCardListActivity target;

    @UiThread
    public WidgetCardListActivity_ViewBinding(WidgetCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WidgetCardListActivity_ViewBinding(WidgetCardListActivity target, View source) {
        this.target = target;

        target.cardsRecyclerView = ViewFinder
                .findRequiredViewAsType(source, R.id.cards_recycler_view, "field 'cardsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetCardListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field is nulled, so any second unbind call hits the
        // guard above and throws instead of silently doing nothing.
        this.target = null;

        target.cardsRecyclerView = null;
    }

}
