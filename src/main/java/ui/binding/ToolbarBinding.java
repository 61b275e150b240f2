/*
 * ViewBinding whose root is the toolbar itself: bind() takes either a MaterialToolbar or a view to
 * search below, and getRoot returns that toolbar.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.R;

public final class ToolbarBinding implements ViewBinding {

  @NonNull public final MaterialToolbar toolbar;

  public ToolbarBinding(@NonNull MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return toolbar;
  }

  /**
   * Binds the toolbar with id toolbar: the given view itself or a view below it.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The instanceof check is needed because findChildViewById looks only below rootView, so a
    // toolbar root would otherwise fail. A MaterialToolbar root is taken without checking its id.
    MaterialToolbar toolbar = rootView instanceof MaterialToolbar
        ? (MaterialToolbar) rootView
        : ViewBindings.<MaterialToolbar>findChildViewById(rootView, R.id.toolbar);
    // The error message carries the resource name of R.id.toolbar.
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    return new ToolbarBinding(toolbar);
  }

}
