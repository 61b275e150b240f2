/*
 * Binds the three views ABSelectStoreFragment needs from a root view by resource id. A view that
 * is absent fails inside findRequiredView, and reset clears the fields again.
 */
package de.belnoza.ui.cards.add.fragments;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.ButterKnife$Finder;

import de.belnoza.R;

public class ABSelectStoreFragment$$ViewInjector {
    public static void inject(final ButterKnife$Finder finder, final ABSelectStoreFragment target, Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.custom_toolbar, "field 'toolbar'");
        target.actionBarDropShadow = finder.findRequiredView(source, R.id.actionbar_drop_shadow, "field 'actionBarDropShadow'");
        target.searchField = (EditText) finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    }

    /**
     * Nulls every bound field so the fragment no longer holds its old views.
     */
    public static void reset(ABSelectStoreFragment target) {
        target.toolbar = null;
        target.actionBarDropShadow = null;
        target.searchField = null;
    }
}
