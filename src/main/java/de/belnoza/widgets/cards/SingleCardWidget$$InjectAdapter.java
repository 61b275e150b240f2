/*
 * Fills a SingleCardWidget's three service fields and its BaseActivity members through Dagger's
 * runtime linker. The bindings are requested by class-name key in attach, which must run before
 * getDependencies, get or injectMembers, since those use the stored bindings. getDependencies
 * reports the same four bindings to the linker as members-injection dependencies. get builds an
 * instance with the no-argument constructor and then injects it, so constructed and externally
 * created widgets are filled the same way.
 */
package de.belnoza.widgets.cards;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.MembersInjector<SingleCardWidget>} implementation which injects dependencies
 * into instances of SingleCardWidget. Expects that all injected fields in a class are
 * package-private or public.
 */
public final class SingleCardWidget$$InjectAdapter extends Binding<SingleCardWidget>
        implements MembersInjector<SingleCardWidget>, Provider<SingleCardWidget> {

    private Binding<StoreLogoService> storeLogoService;
    private Binding<StoreCardManager> storeCardManager;
    private Binding<StoreManager> storeManager;
    /**
     * Binding for BaseActivity's own injected members, so fields declared higher in the hierarchy
     * are filled too.
     */
    private Binding<BaseActivity> supertype;

    @SuppressWarnings("unchecked")
    public SingleCardWidget$$InjectAdapter() {
        // The first key serves provision, the "members/" key serves field injection, and false
        // marks the binding as not a singleton, so each get builds a new widget.
        super("de.belnoza.widgets.cards.SingleCardWidget",
              "members/de.belnoza.widgets.cards.SingleCardWidget", false, SingleCardWidget.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        storeLogoService =
                (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", SingleCardWidget.class, getClass().getClassLoader());
        storeCardManager =
                (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", SingleCardWidget.class, getClass().getClassLoader());
        storeManager =
                (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", SingleCardWidget.class, getClass().getClassLoader());
        // The "members/" prefix asks only for member injection of BaseActivity, not for a way to
        // construct one.
        supertype =
                (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", SingleCardWidget.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding for the provided key to the linker
     * so that it gets linked.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members set and none into getBindings, because they are only used
        // while injecting fields.
        injectMembersBindings.add(storeLogoService);
        injectMembersBindings.add(storeCardManager);
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(supertype);
    }

    @Override public SingleCardWidget get() {
        SingleCardWidget result = new SingleCardWidget();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(SingleCardWidget object) {
        // Fields are assigned directly, which only works because they are not private; each get
        // resolves the value from its linked binding.
        object.storeLogoService = storeLogoService.get();
        object.storeCardManager = storeCardManager.get();
        object.storeManager = storeManager.get();
        // Supertype members are injected after this class's own fields.
        supertype.injectMembers(object);
    }
}
