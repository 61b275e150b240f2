/*
 * Declares the typed binding for card_linked_coupon_about_activity. It exposes the toolbar and
 * holds the about screen's viewmodel, which the concrete subclass pushes into the layout. All
 * inflate and bind overloads end in a single call keyed on that layout id and cast the result to
 * this type; the overloads taking no component pass f.a() in its place.
 */
package de.belnoza.belnoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel;

public abstract class AlreLinAboutActivityBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set only by the subclass's setViewmodel; it is null until then, and getViewmodel returns it
   * unchanged.
   */
  protected AlreLinAboutViewModel mViewmodel;

  protected AlreLinAboutActivityBinding(androidx.databinding.e _bindingComponent,
      View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable AlreLinAboutViewModel viewmodel);

  @Nullable
  public AlreLinAboutViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AlreLinAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AlreLinAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e component) {
    return (AlreLinAboutActivityBinding)f.a(inflater, R.layout.card_linked_coupon_about_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AlreLinAboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AlreLinAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e component) {
    // Inflates detached from any parent, so the caller has to add the returned root view to a
    // hierarchy.
    return (AlreLinAboutActivityBinding)f.a(inflater, R.layout.card_linked_coupon_about_activity, null, false, component);
  }

  @NonNull
  public static AlreLinAboutActivityBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AlreLinAboutActivityBinding bind(@NonNull View view,
      @Nullable androidx.databinding.e component) {
    // Wraps an existing view rather than inflating one; the view is expected to be the root of the
    // about layout.
    return (AlreLinAboutActivityBinding)bind(component, view, R.layout.card_linked_coupon_about_activity);
  }
}
