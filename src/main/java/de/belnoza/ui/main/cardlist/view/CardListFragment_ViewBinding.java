/*
 * Looks up the fragment's empty-state container and card RecyclerView in the inflated layout and
 * assigns them to the fragment's fields. unbind later clears both fields and the stored target.
 */
package de.belnoza.ui.main.cardlist.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class CardListFragment_ViewBinding implements Unbinder {
  private CardListFragment target;

  public CardListFragment_ViewBinding(CardListFragment target, View source) {
    this.target = target;

    // Each view is looked up by id and expected type, and the field name is passed along with it.
    target.emptyCardListContainer = ViewFinder.findRequiredViewAsType(source, R.id.empty_card_list_container, "field 'emptyCardListContainer'", FrameLayout.class);
    target.cardsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.card_list_recycler_view, "field 'cardsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardListFragment target = this.target;
    // A second unbind call throws an exception. The stored target is cleared first, so only one
    // call can ever clear the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyCardListContainer = null;
    target.cardsRecyclerView = null;
  }
}
