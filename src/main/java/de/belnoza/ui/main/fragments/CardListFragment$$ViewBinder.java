/*
 * Connects the two view fields of CardListFragment to the inflated layout: bind looks each one up
 * by its resource id and casts it to FrameLayout or RecyclerView, and unbind sets both back to
 * null.
 */
package de.belnoza.ui.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class CardListFragment$$ViewBinder<T extends CardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a((View) finder.a(source, R.id.empty_card_list_container, "field 'emptyCardListContainer'"), R.id.empty_card_list_container, "field 'emptyCardListContainer'");
    target.emptyCardListContainer = (FrameLayout) view;
    view = finder.a((View) finder.a(source, R.id.cards_recycler_view, "field 'cardsRecyclerView'"), R.id.cards_recycler_view, "field 'cardsRecyclerView'");
    target.cardsRecyclerView = (RecyclerView) view;
  }

  /**
   * After unbind, any code that still reads either view field gets null.
   */
  @Override public void unbind(T target) {
    target.emptyCardListContainer = null;
    target.cardsRecyclerView = null;
  }
}
