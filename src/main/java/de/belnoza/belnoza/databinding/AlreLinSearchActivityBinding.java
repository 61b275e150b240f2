/*
 * Declares the typed binding for the card_linked_coupon_search_activity layout. It exposes the
 * AlreLinSearchView child as searchView and holds one AlreLinSearchViewModel variable. The static
 * inflate and bind overloads fill in f.a() when no bindingComponent is passed, and each ends in a
 * call naming that layout id, casting the result to this abstract type. The concrete subclass
 * supplies setViewmodel and hands searchView to the constructor.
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
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchView;
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel;

public abstract class AlreLinSearchActivityBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so it refers to the same view for the binding's
   * whole lifetime.
   */
  @NonNull
  public final AlreLinSearchView searchView;

  /**
   * Null until the subclass's setViewmodel stores a model; getViewmodel returns it unchanged.
   */
  protected AlreLinSearchViewModel mViewmodel;

  protected AlreLinSearchActivityBinding(androidx.databinding.e _bindingComponent, View _root,
      int _localFieldCount, AlreLinSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  public abstract void setViewmodel(@Nullable AlreLinSearchViewModel viewmodel);

  @Nullable
  public AlreLinSearchViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AlreLinSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AlreLinSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e bindingComponent) {
    return (AlreLinSearchActivityBinding)f.a(inflater, R.layout.card_linked_coupon_search_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AlreLinSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AlreLinSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (AlreLinSearchActivityBinding)f.a(inflater, R.layout.card_linked_coupon_search_activity, null, false, bindingComponent);
  }

  @NonNull
  public static AlreLinSearchActivityBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AlreLinSearchActivityBinding bind(@NonNull View view,
      @Nullable androidx.databinding.e bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // fixes the result to this binding type.
    return (AlreLinSearchActivityBinding)bind(bindingComponent, view, R.layout.card_linked_coupon_search_activity);
  }
}
