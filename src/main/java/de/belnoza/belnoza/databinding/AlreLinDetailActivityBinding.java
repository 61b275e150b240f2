/*
 * Declares the typed binding for card_linked_coupon_detail_activity. It exposes the toolbar and
 * holds the coupon detail viewmodel, which the concrete subclass pushes into the layout. Each
 * inflate and bind overload ends in one call keyed on that layout id and casts the result to this
 * type; the overloads taking no component pass f.a() instead.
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
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel;

public abstract class AlreLinDetailActivityBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigned only by the subclass's setViewmodel; it stays null until a viewmodel is set.
   */
  protected AlreLinDetailViewModel mViewmodel;

  protected AlreLinDetailActivityBinding(androidx.databinding.e _bindingComponent,
      View _root, int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable AlreLinDetailViewModel viewmodel);

  @Nullable
  public AlreLinDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AlreLinDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AlreLinDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e component) {
    return (AlreLinDetailActivityBinding)f.a(inflater, R.layout.card_linked_coupon_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AlreLinDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AlreLinDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e component) {
    // Inflates with no parent and no attachment, so the caller attaches the returned root view
    // itself.
    return (AlreLinDetailActivityBinding)f.a(inflater, R.layout.card_linked_coupon_detail_activity, null, false, component);
  }

  @NonNull
  public static AlreLinDetailActivityBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AlreLinDetailActivityBinding bind(@NonNull View view,
      @Nullable androidx.databinding.e component) {
    // Binds an existing view instead of inflating; the view is expected to be the root of the
    // detail layout.
    return (AlreLinDetailActivityBinding)bind(component, view, R.layout.card_linked_coupon_detail_activity);
  }
}
