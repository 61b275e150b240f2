/*
 * Binds the fragment's logo view and its top-cards grid by id for ButterKnife, throwing if either
 * is absent from the inflated layout, and clears both fields again in unbind.
 */
package de.belnoza.ui.main.fragments.abtestcardadd;

import android.view.View;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

/**
 * A class containing all the view bindings ButterKnife has to do,
 * when activating view injection on this fragment.
 */
public class EmptyCardListFragmentPinterest$$ViewBinder<T extends EmptyCardListFragmentPinterest> implements
                                                ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.belnoza_pinterest_logo, "field 'logo'");
        // castView fails if the found view does not match the field's type, here ImageView for
        // logo.
        target.logo = finder.castView(view, R.id.belnoza_pinterest_logo, "field 'logo'");
        view = finder.findRequiredView(source, R.id.top_cards_recyclerview, "field 'topCardsRecyclerView'");
        target.topCardsRecyclerView = finder.castView(view, R.id.top_cards_recyclerview, "field 'topCardsRecyclerView'");
    }

    public void unbind(T target) {
        target.logo = null;
        target.topCardsRecyclerView = null;
    }

}
