/*
 * Binds a store card holder's logo ImageView and root view from a source view, and releases both
 * when unbind runs.
 */
package de.belnoza.ui.parts.recycler_view.renderers.store;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class TopStoreListRenderer$CardViewHolder_ViewBinding implements Unbinder {
  private TopStoreListRenderer.CardViewHolder target;

  public TopStoreListRenderer$CardViewHolder_ViewBinding(TopStoreListRenderer.CardViewHolder target,
      View source) {
    this.target = target;

    target.logo = ViewFinder.find(source, R.id.provider_logo, "field 'logo'", 
        ImageView.class);
    // root is fetched with findView and no class argument, unlike logo, which is requested as an
    // ImageView.
    target.root = ViewFinder.findView(source, R.id.top_card_root_layout, "field 'root'");
  }

  /**
   * Works once per binding: target is nulled first, so a repeated call throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    TopStoreListRenderer.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.root = null;
  }
}
