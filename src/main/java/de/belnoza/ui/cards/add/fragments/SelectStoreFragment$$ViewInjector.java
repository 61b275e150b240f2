/*
 * Binds the fragment's four view fields from an inflated view hierarchy and clears them again.
 * inject looks each view up by resource id through the finder and casts it to the field's type;
 * the quoted field name labels the lookup if a required view is absent. reset nulls the same four
 * fields so the fragment keeps no references to released views.
 */
package de.belnoza.ui.cards.add.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife$Finder;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SelectStoreFragment$$ViewInjector {
  public static void inject(ButterKnife$Finder finder, final de.belnoza.ui.cards.add.fragments.SelectStoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755097, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, 2131755096, "field 'actionBarDropShadow'");
    target.actionBarDropShadow = view;
    view = finder.findRequiredView(source, 2131755098, "field 'searchField'");
    target.searchField = (MaterialEditText) view;
    view = finder.findRequiredView(source, 2131755552, "field 'deleteIcon'");
    target.deleteIcon = (ImageView) view;
  }

  public static void reset(de.belnoza.ui.cards.add.fragments.SelectStoreFragment target) {
    target.toolbar = null;
    target.actionBarDropShadow = null;
    target.searchField = null;
    target.deleteIcon = null;
  }
}
