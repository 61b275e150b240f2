/*
 * Binds the fragment's three view fields to views found by id under source and casts them to the
 * field types; reset sets the same three fields back to null.
 */
package de.belnoza.ui.cards.add.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

public class CustomStoreFragment$$ViewInjector {
  public static void inject(Finder finder, final CustomStoreFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when no view has that id, so a
    // layout lacking any of the three stops injection.
    view = finder.findRequiredView(source, 2131755275, "field 'storeNameInput'");
    target.storeNameInput = (MaterialAutoCompleteTextView) view;
    view = finder.findRequiredView(source, 2131755096, "field 'actionBarDropShadow'");
    target.actionBarDropShadow = view;
    view = finder.findRequiredView(source, 2131755097, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(CustomStoreFragment target) {
    target.storeNameInput = null;
    target.actionBarDropShadow = null;
    target.toolbar = null;
  }
}
