/*
 * Abstract binding for the terms-and-conditions screen layout. It holds the toolbar found in that
 * layout and the bindable view model, while a subclass supplies setViewmodel and the actual
 * binding logic. The static inflate and bind overloads all route through DataBindingUtil for the
 * same layout resource, filling in the default binding component when the caller gives none.
 */
package de.belnoza.belnoza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AlreLinTermsAndConditionsActivityBinding extends ViewDataBinding {
    @Bindable
    protected de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel mViewmodel;
    @NonNull
    public final Toolbar toolbar;

    protected AlreLinTermsAndConditionsActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once at construction from the view the subclass looked up, so it is never
        // reassigned.
        this.toolbar = toolbar;
    }
    public abstract void setViewmodel(@Nullable de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel Viewmodel);
    @Nullable
    public de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel getViewmodel() {
        return mViewmodel;
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AlreLinTermsAndConditionsActivityBinding>inflate(inflater, de.belnoza.belnoza.R.layout.card_linked_coupon_terms_and_conditions_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root is not attached and any layout params it
        // declares for a container are not applied.
        return DataBindingUtil.<AlreLinTermsAndConditionsActivityBinding>inflate(inflater, de.belnoza.belnoza.R.layout.card_linked_coupon_terms_and_conditions_activity, null, false, bindingComponent);
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlreLinTermsAndConditionsActivityBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout and casts the result to this type.
        return (AlreLinTermsAndConditionsActivityBinding) bind(bindingComponent, view, de.belnoza.belnoza.R.layout.card_linked_coupon_terms_and_conditions_activity);
    }
}
