/*
 * Tells the Dagger 1 object graph how to build and field-inject SelectStoreActivity. attach must
 * run first, because every other method reads the bindings it stores. It asks the linker for one
 * binding per injected field and one for BaseActivity's members, and getDependencies reports them
 * all. get constructs the activity with its no-argument constructor and then calls injectMembers.
 * injectMembers copies each binding's value into the matching field and then lets the BaseActivity
 * binding fill the inherited fields.
 */
package de.belnoza.ui.cards.add;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for
 * {@link SelectStoreActivity} to enable injection.
 */
public final class SelectStoreActivity$$InjectAdapter
    extends Binding<SelectStoreActivity> {

    /**
     * These fields stay null until attach runs. Three of them hold Lazy wrappers, so the activity
     * receives the wrapper and the service itself is resolved only when the activity calls get().
     */
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Lazy<RegionService>> regionsService;
    private Binding<Lazy<LogoService>> storeLogoService;
    private Binding<TopProvidersService> topProvidersService;
    private Binding<SignupAPIService> signupAPIService;
    private Binding<BaseActivity> supertype;
    private Binding<Logger> lg;

    public SelectStoreActivity$$InjectAdapter() {
        // The first key serves requests for the activity itself. The "members/" key serves
        // requests to inject an instance that already exists, such as one the platform created.
        super("de.belnoza.ui.cards.add.SelectStoreActivity", "members/de.belnoza.ui.cards.add.SelectStoreActivity", false, SelectStoreActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", SelectStoreActivity.class, getClass().getClassLoader());
        regionsService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", SelectStoreActivity.class, getClass().getClassLoader());
        storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", SelectStoreActivity.class, getClass().getClassLoader());
        topProvidersService = (Binding<TopProvidersService>) linker.requestBinding("de.belnoza.services.top_providers.TopProvidersService", SelectStoreActivity.class, getClass().getClassLoader());
        signupAPIService = (Binding<SignupAPIService>) linker.requestBinding("de.belnoza.services.signup.SignupAPIService", SelectStoreActivity.class, getClass().getClassLoader());
        lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", SelectStoreActivity.class, getClass().getClassLoader());
        // The members key is used for BaseActivity because only its fields are injected here;
        // nothing constructs a separate BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", SelectStoreActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every dependency is reported as a members-injection dependency. None is needed for
     * construction, since get uses the no-argument constructor.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(regionsService);
        injectMembersBindings.add(storeLogoService);
        injectMembersBindings.add(topProvidersService);
        injectMembersBindings.add(signupAPIService);
        injectMembersBindings.add(lg);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SelectStoreActivity get() {
        SelectStoreActivity result = new SelectStoreActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SelectStoreActivity object) {
        // The bindings are read in a fixed order. A NullPointerException occurs here if attach has
        // not run.
        object.storeManager = storeManager.get();
        object.regionsService = regionsService.get();
        object.storeLogoService = storeLogoService.get();
        object.topProvidersService = topProvidersService.get();
        object.signupAPIService = signupAPIService.get();
        object.lg = lg.get();
        // The superclass fields are filled last, after this class's own fields.
        supertype.injectMembers(object);
    }

}
