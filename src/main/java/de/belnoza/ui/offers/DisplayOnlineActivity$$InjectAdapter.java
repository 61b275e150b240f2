/*
 * Lets the Dagger object graph create and fill DisplayOnlineActivity instances. attach resolves
 * one binding per injected field by its key string, and getDependencies reports them all as
 * members-injection dependencies. injectMembers copies each binding's current value into the
 * activity's fields, then hands the object to the BaseActivity members binding. get builds a new
 * instance with the no-argument constructor and runs the same injection. attach must run before
 * get or injectMembers, because until then every binding field is null.
 */
package de.belnoza.ui.offers;

import android.content.Context;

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

public final class DisplayOnlineActivity$$InjectAdapter extends Binding<DisplayOnlineActivity> implements Provider<DisplayOnlineActivity>, MembersInjector<DisplayOnlineActivity> {
    /**
     * Filled only by attach; each stays null until the linker has called it.
     */
    private Binding<LikeSubmissionService> likeSubmitter;
    private Binding<OfferManager> offerManager;
    private Binding<StoreManager> storeManager;
    private Binding<FlurryHelper> flurryHelper;
    private Binding<Context> mContext;
    private Binding<BaseActivity> supertype;

    public DisplayOnlineActivity$$InjectAdapter() {
        // The first key is how other bindings ask for the activity itself and the second is how
        // they ask for its members. false marks the binding as not a singleton, so each get yields
        // a new object.
        super("de.belnoza.ui.offers.DisplayOnlineActivity", "members/de.belnoza.ui.offers.DisplayOnlineActivity", false, DisplayOnlineActivity.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    public void attach(Linker linker) {
        likeSubmitter = (Binding<LikeSubmissionService>) linker.requestBinding("de.belnoza.services.likes.LikeSubmissionService", DisplayOnlineActivity.class, getClass().getClassLoader());
        offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayOnlineActivity.class, getClass().getClassLoader());
        storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayOnlineActivity.class, getClass().getClassLoader());
        flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayOnlineActivity.class, getClass().getClassLoader());
        // The key carries the ForApplication qualifier, so this resolves the qualified Context
        // binding rather than an unqualified Context.
        mContext = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", DisplayOnlineActivity.class, getClass().getClassLoader());
        // The members/ key asks only for BaseActivity's field injection, not for a way to
        // construct it; the false flag means BaseActivity is not required to have injectable
        // members of its own.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayOnlineActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Collects the bindings required to inject the members of this type.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, because get uses a constructor with no arguments and so
        // has no construction dependencies.
        injectMembersBindings.add(likeSubmitter);
        injectMembersBindings.add(offerManager);
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(flurryHelper);
        injectMembersBindings.add(mContext);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of this binder's type.
     */
    @Override
    public DisplayOnlineActivity get() {
        DisplayOnlineActivity result = new DisplayOnlineActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields of the given instance
     * and then those of its supertype.
     */
    @Override
    public void injectMembers(DisplayOnlineActivity object) {
        // Each get() returns what its binding supplies at this moment; the supertype's fields are
        // set last, after this class's own fields.
        object.likeSubmitter = likeSubmitter.get();
        object.offerManager = offerManager.get();
        object.storeManager = storeManager.get();
        object.flurryHelper = flurryHelper.get();
        object.mContext = mContext.get();
        supertype.injectMembers(object);
    }
}
