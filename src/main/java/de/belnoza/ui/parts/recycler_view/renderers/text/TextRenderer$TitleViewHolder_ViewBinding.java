/*
 * Binds the single title TextView of a title view holder to the view with id text_value, and drops
 * it again on unbind.
 */
package de.belnoza.ui.parts.recycler_view.renderers.text;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class TextRenderer$TitleViewHolder_ViewBinding implements Unbinder {
  private TextRenderer.TitleViewHolder target;

  public TextRenderer$TitleViewHolder_ViewBinding(TextRenderer.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = ViewFinder.find(source, R.id.text_value, "field 'title'", 
        TextView.class);
  }

  /**
   * Can run only once per binding; after target is cleared, every further call throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    TextRenderer.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
