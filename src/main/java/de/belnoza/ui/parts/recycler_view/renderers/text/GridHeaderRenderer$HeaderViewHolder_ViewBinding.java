/*
 * Binds the header holder's text field to the view with id text_value inside the given source view
 * when constructed, and clears that field again in unbind. Unbind works once: it drops its target
 * reference first, so any later call finds null and throws IllegalStateException.
 */
package de.belnoza.ui.parts.recycler_view.renderers.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.d;

public class GridHeaderRenderer$HeaderViewHolder_ViewBinding implements Unbinder {
  private GridHeaderRenderer.HeaderViewHolder target;

  @UiThread
  public GridHeaderRenderer$HeaderViewHolder_ViewBinding(GridHeaderRenderer.HeaderViewHolder target, View source) {
    this.target = target;

    target.text = d.a(source, R.id.text_value, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridHeaderRenderer.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
