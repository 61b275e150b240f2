/*
 * Binds and releases the activity's fragment container: bind looks up R.id.fragment_container in
 * the source and fails, naming the quoted field, if it is missing, and unbind clears the
 * reference.
 */
package de.belnoza.ui.adac;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class ADACSignupActivity$$ViewBinder<T extends ADACSignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
  }

  @Override public void unbind(final T target) {
    target.fragmentContainer = null;
  }
}
