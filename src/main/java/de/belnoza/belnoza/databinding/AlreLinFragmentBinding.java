/*
 * Declares the typed binding for the card_linked_coupon_fragment layout, with no named child views
 * and one AlreLinViewModel variable. The static inflate and bind overloads fill in f.a() when no
 * bindingComponent is given. Each one ends in a call naming that layout id and casts the result to
 * this abstract type; a subclass supplies setViewmodel.
 */
package de.belnoza.belnoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel;

public abstract class AlreLinFragmentBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewmodel, which also schedules a rebind; getViewmodel returns it
   * unchanged, so it is null before any call.
   */
  protected AlreLinViewModel mViewmodel;

  protected AlreLinFragmentBinding(androidx.databinding.e _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable AlreLinViewModel viewmodel);

  @Nullable
  public AlreLinViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AlreLinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AlreLinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e bindingComponent) {
    return (AlreLinFragmentBinding)f.a(inflater, R.layout.card_linked_coupon_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AlreLinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AlreLinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e bindingComponent) {
    // A null parent and false mean the caller must add the returned root view to a container
    // itself.
    return (AlreLinFragmentBinding)f.a(inflater, R.layout.card_linked_coupon_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static AlreLinFragmentBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AlreLinFragmentBinding bind(@NonNull View view,
      @Nullable androidx.databinding.e bindingComponent) {
    // Wraps an existing view of this layout rather than inflating a new one.
    return (AlreLinFragmentBinding)bind(bindingComponent, view, R.layout.card_linked_coupon_fragment);
  }
}
