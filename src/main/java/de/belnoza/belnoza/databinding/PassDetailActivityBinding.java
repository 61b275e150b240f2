/*
 * Abstract binding for the pass detail layout. It exposes the pass front view, the scrolling info
 * container and the toolbar, plus the bindable view model field mVm. A subclass implements setVm
 * and decides how state reaches these views. The static inflate and bind overloads resolve the
 * pass_detail_activity layout through DataBindingUtil, using the default component when none is
 * passed.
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

public abstract class PassDetailActivityBinding extends ViewDataBinding {
    @Bindable
    protected de.belnoza.ui.pass.PassViewModel mVm;
    @NonNull
    public final de.belnoza.ui.pass.views.PassView passFront;
    @NonNull
    public final android.widget.ScrollView passInfoContainer;
    @NonNull
    public final Toolbar toolbar;

    protected PassDetailActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , de.belnoza.ui.pass.views.PassView passFront
        , android.widget.ScrollView passInfoContainer
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passFront = passFront;
        this.passInfoContainer = passInfoContainer;
        // All three view references are final and fixed at construction by the subclass's view
        // lookup.
        this.toolbar = toolbar;
    }
    public abstract void setVm(@Nullable de.belnoza.ui.pass.PassViewModel Vm);
    @Nullable
    public de.belnoza.ui.pass.PassViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static PassDetailActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassDetailActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PassDetailActivityBinding>inflate(inflater, de.belnoza.belnoza.R.layout.pass_detail_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PassDetailActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassDetailActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent: the root is neither attached nor given layout params from a container.
        return DataBindingUtil.<PassDetailActivityBinding>inflate(inflater, de.belnoza.belnoza.R.layout.pass_detail_activity, null, false, bindingComponent);
    }
    @NonNull
    public static PassDetailActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PassDetailActivityBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must already be inflated from pass_detail_activity; the result is cast to this
        // type.
        return (PassDetailActivityBinding) bind(bindingComponent, view, de.belnoza.belnoza.R.layout.pass_detail_activity);
    }
}
