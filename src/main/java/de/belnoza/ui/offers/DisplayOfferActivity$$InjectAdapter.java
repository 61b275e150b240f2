package de.belnoza.ui.offers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DisplayOfferActivity>} implementation which satisfies three duties:
 * <ul>
 *     <li>As {@code Binding<DisplayOfferActivity>} it creates and injects a {@link DisplayOfferActivity DisplayOfferActivity}.</li>
 *     <li>As {@code Provider<DisplayOfferActivity>} its {@link #get()} implementation returns an injected instance.</li>
 *     <li>As {@code MembersInjector<DisplayOfferActivity>} its {@link #injectMembers(DisplayOfferActivity)} method installs dependencies into a given instance.</li>
 * </ul>
 */
public final class DisplayOfferActivity$$InjectAdapter extends Binding<DisplayOfferActivity>
    implements Provider<DisplayOfferActivity>, MembersInjector<DisplayOfferActivity> {
    /**
     * These stay null until attach runs, so injectMembers must not be called before linking.
     */
    private Binding<OfferManager> offerManager;
    private Binding<StoreManager> storeManager;
    private Binding<FlurryHelper> flurryHelper;
    private Binding<BaseActivity> supertype;

    public DisplayOfferActivity$$InjectAdapter() {
        // The members key lets field injection be requested on its own. False marks this binding
        // as not a singleton.
        super("de.belnoza.ui.offers.DisplayOfferActivity", "members/de.belnoza.ui.offers.DisplayOfferActivity", false, DisplayOfferActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override 
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayOfferActivity.class, getClass().getClassLoader());
        storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayOfferActivity.class, getClass().getClassLoader());
        flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayOfferActivity.class, getClass().getClassLoader());
        // This binding is requested under BaseActivity's members key, so the superclass's own
        // injected fields are filled as well.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayOfferActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is a field, and the no-argument constructor needs nothing, so
        // getBindings stays empty.
        injectMembersBindings.add(offerManager);
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(flurryHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DisplayOfferActivity get() {
        // This builds a new instance with the plain constructor and then fills its fields.
        DisplayOfferActivity result = new DisplayOfferActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DisplayOfferActivity object) {
        object.offerManager = offerManager.get();
        object.storeManager = storeManager.get();
        object.flurryHelper = flurryHelper.get();
        // The subclass fields are assigned first, and the superclass's fields are injected last.
        supertype.injectMembers(object);
    }
}
