/*
 * Builds and fills DisplayReweCardActivity instances for the Dagger object graph. attach asks the
 * Linker for five service bindings and for the members binding of BaseActivity, each keyed by its
 * type name as a string. getDependencies reports all of them as members-injection dependencies.
 * injectMembers copies each bound value into the activity's package-visible fields and then lets
 * the BaseActivity binding inject the inherited fields. get creates a new activity with its
 * no-argument constructor and runs the same injection, so attach must have run before either get
 * or injectMembers.
 */
package de.belnoza.ui.cards.display;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class implementing the injection process
 */
public final class DisplayReweCardActivity$$InjectAdapter extends Binding<DisplayReweCardActivity> implements MembersInjector<DisplayReweCardActivity>, Provider<DisplayReweCardActivity> {

	/**
	 * One binding per injected field, resolved in attach; each stays null until the Linker has
	 * attached this adapter.
	 */
	private Binding<StoreCardManager> storeCardPM;
	private Binding<StoreManager> storePM;
	private Binding<StoreLogoService> logoService;
	private Binding<REWEService> reweService;
	/**
	 * Bound to a Lazy wrapper, so the AppStateManager itself is only obtained when the activity
	 * calls get on it.
	 */
	private Binding<Lazy<AppStateManager>> stateManager;

	/**
	 * Members binding of BaseActivity, used to inject the fields the activity inherits.
	 */
	private Binding<BaseActivity> supertype;

	public DisplayReweCardActivity$$InjectAdapter() {
		// The first key is the provide key and the second the members key; false marks the binding
		// as not a singleton.
		super("de.belnoza.ui.cards.display.DisplayReweCardActivity", "members/de.belnoza.ui.cards.display.DisplayReweCardActivity", false, DisplayReweCardActivity.class);
	}

	@Override
	public void attach(Linker linker) {
    storeCardPM = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", DisplayReweCardActivity.class, getClass().getClassLoader());
    storePM = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayReweCardActivity.class, getClass().getClassLoader());
    
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", DisplayReweCardActivity.class, getClass().getClassLoader());
    
    reweService = (Binding<REWEService>) linker.requestBinding("de.belnoza.services.rewe.REWEService", DisplayReweCardActivity.class, getClass().getClassLoader());
    stateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", DisplayReweCardActivity.class, getClass().getClassLoader());
    
    // The members/ prefix requests a members injector rather than a provider; false lets
    // BaseActivity have no injectable members of its own, and true marks it as a library binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayReweCardActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding is listed as a members-injection dependency and none as a get dependency,
		// because the activity is built with a no-argument constructor.
		injectMembersBindings.add(storeCardPM);
		injectMembersBindings.add(storePM);
		injectMembersBindings.add(logoService);

		injectMembersBindings.add(reweService);
		injectMembersBindings.add(stateManager);

		injectMembersBindings.add(supertype);
	}

	@Override
	public DisplayReweCardActivity get() {
		DisplayReweCardActivity result = new DisplayReweCardActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(DisplayReweCardActivity object) {
		object.storeCardPM = storeCardPM.get();
		object.storePM = storePM.get();

		object.logoService = logoService.get();

		object.reweService = reweService.get();
    object.stateManager = stateManager.get();

		// Superclass fields are injected after this class's own fields.
		supertype.injectMembers(object);
	}

}
