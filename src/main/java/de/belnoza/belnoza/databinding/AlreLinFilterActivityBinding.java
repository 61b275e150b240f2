/*
 * Declares the typed binding for the card_linked_coupon_filter_activity layout. It holds the
 * toolbar view and one AlreLinFilterViewModel variable. The static inflate and bind overloads that
 * take no bindingComponent pass f.a() and delegate to the fuller overload. Each overload ends in a
 * call that names this one layout id and casts the result to this abstract type. The concrete
 * subclass supplies setViewmodel.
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
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel;

public abstract class AlreLinFilterActivityBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewmodel and returned as is by getViewmodel, so it is null until
   * a model is set.
   */
  protected AlreLinFilterViewModel mViewmodel;

  protected AlreLinFilterActivityBinding(androidx.databinding.e _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model in mViewmodel and schedules a rebind, so the views pick up
   * the new model's state and callbacks.
   */
  public abstract void setViewmodel(@Nullable AlreLinFilterViewModel viewmodel);

  @Nullable
  public AlreLinFilterViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AlreLinFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AlreLinFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e bindingComponent) {
    return (AlreLinFilterActivityBinding)f.a(inflater, R.layout.card_linked_coupon_filter_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AlreLinFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AlreLinFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e bindingComponent) {
    // Passes no parent and false, so the returned root view is not attached anywhere and the
    // caller must add it to a container.
    return (AlreLinFilterActivityBinding)f.a(inflater, R.layout.card_linked_coupon_filter_activity, null, false, bindingComponent);
  }

  @NonNull
  public static AlreLinFilterActivityBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AlreLinFilterActivityBinding bind(@NonNull View view,
      @Nullable androidx.databinding.e bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (AlreLinFilterActivityBinding)bind(bindingComponent, view, R.layout.card_linked_coupon_filter_activity);
  }
}
