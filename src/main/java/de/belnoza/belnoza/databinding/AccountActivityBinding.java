/*
 * Declares the typed binding for the account_activity layout. It exposes the toolbar and settings
 * view found in the inflated tree and holds the viewmodel, while the concrete subclass decides how
 * setViewmodel pushes data into the views. Every inflate and bind overload ends in one call keyed
 * on R.layout.account_activity and casts the result back to this type, so callers get the binding
 * without naming the subclass.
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
import de.belnoza.ui.account.AccountSettingsViewModel;
import de.belnoza.ui.account.AccountView;

public abstract class AccountActivityBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final AccountView settingsView;

  /**
   * Written only by the subclass's setViewmodel; it stays null until a viewmodel is set, and
   * getViewmodel returns it as is.
   */
  protected AccountSettingsViewModel mViewmodel;

  protected AccountActivityBinding(androidx.databinding.e _bindingComponent, View _root,
      int _localFieldCount, Toolbar accountToolbar, AccountView settingsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountToolbar = accountToolbar;
    this.settingsView = settingsView;
  }

  public abstract void setViewmodel(@Nullable AccountSettingsViewModel viewmodel);

  @Nullable
  public AccountSettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, f.a());
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.e component) {
    return (AccountActivityBinding)f.a(inflater, R.layout.account_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, f.a());
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.e component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (AccountActivityBinding)f.a(inflater, R.layout.account_activity, null, false, component);
  }

  @NonNull
  public static AccountActivityBinding bind(@NonNull View view) {
    return bind(view, f.a());
  }

  @NonNull
  public static AccountActivityBinding bind(@NonNull View view, @Nullable androidx.databinding.e component) {
    // Wraps an already inflated view instead of inflating; the layout id passed is that of
    // account_activity, so the view should be that layout's root.
    return (AccountActivityBinding)bind(component, view, R.layout.account_activity);
  }
}
