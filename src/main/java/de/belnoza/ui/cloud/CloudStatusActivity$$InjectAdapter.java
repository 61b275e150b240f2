/*
 * Wires CloudStatusActivity into a Dagger object graph. attach asks the Linker for bindings of
 * Context, StocloudBackupService, StoreCardManager and the BaseActivity members injector.
 * getDependencies reports those four so the graph can be checked, and injectMembers copies each
 * provided instance into the activity's fields. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package de.belnoza.ui.cloud;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.stocloud.StocloudBackupService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CloudStatusActivity>} implementation which injects the
 * annotated fields of {@code CloudStatusActivity}.
 */
public final class CloudStatusActivity$$InjectAdapter extends Binding<CloudStatusActivity> implements MembersInjector<CloudStatusActivity>, Provider<CloudStatusActivity> {

    private Binding<Context> mContext;
    private Binding<StocloudBackupService> stocloudBackupService;
    private Binding<StoreCardManager> cardManager;
    private Binding<BaseActivity> supertype;

    public CloudStatusActivity$$InjectAdapter() {
        // Registers under both the plain class key and the "members/" key, so this one object
        // serves as provider and as members injector. The false flag marks it as not a singleton,
        // so each get builds a new activity.
        super("de.belnoza.ui.cloud.CloudStatusActivity", "members/de.belnoza.ui.cloud.CloudStatusActivity", false, CloudStatusActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        mContext = (Binding<Context>) linker.requestBinding("android.content.Context", CloudStatusActivity.class, getClass().getClassLoader());
        stocloudBackupService = (Binding<StocloudBackupService>) linker.requestBinding("de.belnoza.services.stocloud.StocloudBackupService", CloudStatusActivity.class, getClass().getClassLoader());
        cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", CloudStatusActivity.class, getClass().getClassLoader());
        // The "members/" key asks for BaseActivity's field injector rather than a provider. The
        // two trailing flags let that request resolve even when BaseActivity has no injected
        // members of its own.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", CloudStatusActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings this binding depends on, including the supertype's
     * members injector, to the dependent set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
        dependentBindings.add(mContext);
        dependentBindings.add(stocloudBackupService);
        dependentBindings.add(cardManager);
        dependentBindings.add(supertype);
    }

    @Override
    public CloudStatusActivity get() {
        CloudStatusActivity result = new CloudStatusActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(CloudStatusActivity object) {
        object.mContext = mContext.get();
        object.stocloudBackupService = stocloudBackupService.get();
        object.cardManager = cardManager.get();
        // The subclass fields are set first. BaseActivity's fields are then filled through the
        // supertype binding, so one call covers the whole class hierarchy.
        supertype.injectMembers(object);
    }

}
