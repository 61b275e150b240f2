/*
 * Binds the activity's recycler view and drop-shadow view from the given source, failing with the
 * quoted field description if either id is missing; reset clears both references again.
 */
package de.belnoza.ui.offers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import de.belnoza.R;

public class DisplayProviderOffersActivity$$ViewInjector {

  public static void inject(final Finder finder, final DisplayProviderOffersActivity target, Object source) {
    View view;
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.action_bar_drop_shadow, "field 'actionBarDropShadow'");
    target.actionBarDropShadow = view;
  }

  public static void reset(DisplayProviderOffersActivity target) {
    target.mRecyclerView = null;
    target.actionBarDropShadow = null;
  }
}
