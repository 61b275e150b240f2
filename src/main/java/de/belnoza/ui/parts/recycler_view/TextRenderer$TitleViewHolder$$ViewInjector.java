/*
 * Assigns the single title field of a TextRenderer.TitleViewHolder from its view by id, failing if
 * the id is absent, and reset clears it.
 */
package de.belnoza.ui.parts.recycler_view;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import de.belnoza.R;

public class TextRenderer$TitleViewHolder$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.parts.recycler_view.TextRenderer.TitleViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
  }

  public static void reset(de.belnoza.ui.parts.recycler_view.TextRenderer.TitleViewHolder target) {
    target.title = null;
  }
}
