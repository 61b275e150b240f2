/*
 * Dagger binding that creates DisplayCatalogActivity and fills its injected fields. attach must
 * run first: it resolves, by key, the bindings for the four services and for BaseActivity's
 * members. getDependencies reports those bindings to the graph, and get or injectMembers then
 * copies each binding's value into the activity before handing it to the superclass binding.
 */
package de.belnoza.ui.offers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

public final class DisplayCatalogActivity$$InjectAdapter extends Binding<DisplayCatalogActivity>
        implements Provider<DisplayCatalogActivity>, MembersInjector<DisplayCatalogActivity> {
    private Binding<OfferManager> offerManager;
    private Binding<StoreManager> storeManager;
    private Binding<FlurryHelper> flurryHelper;
    private Binding<LikeSubmissionService> likeSubmitter;
    private Binding<BaseActivity> supertype;

    /**
     * Registers the provide key and the members key; the false flag keeps the binding from being a
     * singleton, so each get builds a new activity.
     */
    public DisplayCatalogActivity$$InjectAdapter() {
        super("de.belnoza.ui.offers.DisplayCatalogActivity", "members/de.belnoza.ui.offers.DisplayCatalogActivity",
                false, DisplayCatalogActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager",
                DisplayCatalogActivity.class, getClass().getClassLoader());
        storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager",
                DisplayCatalogActivity.class, getClass().getClassLoader());
        flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper",
                DisplayCatalogActivity.class, getClass().getClassLoader());
        likeSubmitter = (Binding<LikeSubmissionService>) linker.requestBinding("de.belnoza.services.likes.LikeSubmissionService",
                DisplayCatalogActivity.class, getClass().getClassLoader());
        // Requests BaseActivity's members binding rather than an instance, so the superclass's own
        // injected fields can be set on this object.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity",
                DisplayCatalogActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve dependencies of this instance
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members set and none into getBindings, since each is used
        // only for field injection.
        injectMembersBindings.add(offerManager);
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(flurryHelper);
        injectMembersBindings.add(likeSubmitter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to provide instances of this type, satisfying all
     * members that were included with your binding's dependencies.
     */
    @Override
    public DisplayCatalogActivity get() {
        DisplayCatalogActivity result = new DisplayCatalogActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject members, satisfying all members that were
     * included as your binding's dependencies.
     */
    @Override
    public void injectMembers(DisplayCatalogActivity object) {
        // Fields are assigned directly, so they must stay non-private and this class must stay in
        // the activity's package; before attach runs, these bindings are null.
        object.offerManager = offerManager.get();
        object.storeManager = storeManager.get();
        object.flurryHelper = flurryHelper.get();
        object.likeSubmitter = likeSubmitter.get();
        // The superclass's fields are filled after this class's own.
        supertype.injectMembers(object);
    }
}
