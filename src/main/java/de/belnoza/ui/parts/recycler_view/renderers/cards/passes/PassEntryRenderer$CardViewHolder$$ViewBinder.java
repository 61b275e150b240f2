/*
 * Fills a CardViewHolder's four view fields by looking each one up by id in the inflated item
 * view. unbind later clears the same fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.passes;

import android.view.View;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class PassEntryRenderer$CardViewHolder$$ViewBinder<T extends de.belnoza.ui.parts.recycler_view.renderers.cards.passes.PassEntryRenderer.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if the id is absent from the layout. The quoted field name is
   * passed along for the error report. The found view is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_root_flayout, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.item_root_flayout, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.store_logo, "field 'storeImageView'");
    target.storeImageView = finder.castView(view, R.id.store_logo, "field 'storeImageView'");
    // No cast is made because backgroundView is declared as a plain View.
    view = finder.findRequiredView(source, R.id.header_bg, "field 'backgroundView'");
    target.backgroundView = view;
  }

  /**
   * Dropping the references lets the holder stop holding on to the views.
   */
  @Override public void unbind(T target) {
    target.pfl = null;
    target.label = null;
    target.storeImageView = null;
    target.backgroundView = null;
  }
}
