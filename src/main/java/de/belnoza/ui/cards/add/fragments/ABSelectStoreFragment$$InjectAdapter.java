package de.belnoza.ui.cards.add.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing Dagger providers and their injectable members.
 * Used for classes marked with @Inject annotations on members, but not on constructors.
 */
public final class ABSelectStoreFragment$$InjectAdapter extends Binding<ABSelectStoreFragment> implements MembersInjector<ABSelectStoreFragment>, Provider<ABSelectStoreFragment> {
    /**
     * These fields stay null until attach links them. injectMembers must not run before attach.
     */
    private Binding<StoreLogoService> storeLogoService;
    private Binding<ModifyCardStateKeeper> state;
    private Binding<ABOracle> oracle;
    private Binding<BaseFragment> supertype;

    public ABSelectStoreFragment$$InjectAdapter() {
        // The false is the singleton flag, so every get() builds a new fragment.
        super("de.belnoza.ui.cards.add.fragments.ABSelectStoreFragment", "members/de.belnoza.ui.cards.add.fragments.ABSelectStoreFragment", false, ABSelectStoreFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", ABSelectStoreFragment.class, getClass().getClassLoader());
        state = (Binding<ModifyCardStateKeeper>) linker.requestBinding("de.belnoza.ui.cards.modify.ModifyCardStateKeeper", ABSelectStoreFragment.class, getClass().getClassLoader());
        oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", ABSelectStoreFragment.class, getClass().getClassLoader());
        // Resolves the binding that fills the fields declared on BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", ABSelectStoreFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve dependencies of a class.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are field dependencies. Construction needs none, since the fragment has a
        // no-arg constructor.
        injectMembersBindings.add(storeLogoService);
        injectMembersBindings.add(state);
        injectMembersBindings.add(oracle);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * <code>Provider&lt;T&gt;</code>.
     */
    @Override
    public ABSelectStoreFragment get() {
        ABSelectStoreFragment result = new ABSelectStoreFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for <code>MembersInjector&lt;T&gt;</code>.
     */
    @Override
    public void injectMembers(ABSelectStoreFragment object) {
        object.storeLogoService = storeLogoService.get();
        object.state = state.get();
        object.oracle = oracle.get();
        // The BaseFragment fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }

}
