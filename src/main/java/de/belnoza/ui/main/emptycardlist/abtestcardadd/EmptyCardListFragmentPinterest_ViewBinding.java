/*
 * Binds the fragment's top-cards RecyclerView from the inflated layout and clears the field again
 * in unbind. unbind is single-use: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package de.belnoza.ui.main.emptycardlist.abtestcardadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.f;

public class EmptyCardListFragmentPinterest_ViewBinding implements Unbinder {
    private EmptyCardListFragmentPinterest target;

    @UiThread
    public EmptyCardListFragmentPinterest_ViewBinding(EmptyCardListFragmentPinterest target,
            View source) {
        this.target = target;

        // The only bound view, with no click listeners, so unbind has nothing else to detach.
        target.topCardsRecyclerView = f.a(source, R.id.top_cards_recyclerview, "field 'topCardsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyCardListFragmentPinterest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topCardsRecyclerView = null;
    }
}
