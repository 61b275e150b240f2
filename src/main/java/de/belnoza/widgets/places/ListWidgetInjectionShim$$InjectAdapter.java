package de.belnoza.widgets.places;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ListWidgetInjectionShim>} implementation which satisfies two functions:
 * <ul>
 * <li>Injects dependencies into ListWidgetInjectionShim's {@code @Inject} members.</li>
 * <li>Wraps the injected ListWidgetInjectionShim with minimal interceptors (e.g. for @Singleton bindings).</li>
 * </ul>
 * <p/>
 * As a sibling binding, the {@code Provider<ListWidgetInjectionShim>} binding is also implemented here.
 * Using this, dependees can choose to have the ListWidgetInjectionShim instantiation deferred or to
 * get multiple distinct instances. This Provider implementation comes with a side effect that
 * this ListWidgetInjectionShim's dependencies will <strong>not be injected</strong> until
 * {@code Provider.get()} is invoked at least once.
 */
public final class ListWidgetInjectionShim$$InjectAdapter extends Binding<ListWidgetInjectionShim> implements MembersInjector<ListWidgetInjectionShim>, Provider<ListWidgetInjectionShim> {
	/**
	 * Each binding stays null until attach runs. get and injectMembers depend on attach having
	 * been called.
	 */
	private Binding<StoreLogoService> logoService;
	private Binding<StoreManager> storeManager;
	private Binding<StoreCardManager> cardManager;
	private Binding<CardGeofenceService> geoService;
	private Binding<LocationService> locService;

	public ListWidgetInjectionShim$$InjectAdapter() {
		// The arguments are the provider key, the members key, the singleton flag and the class
		// that needs the binding. false means every get() builds a new shim.
		super("de.belnoza.widgets.places.ListWidgetInjectionShim",
				"members/de.belnoza.widgets.places.ListWidgetInjectionShim",
				false,
				ListWidgetInjectionShim.class);
	}

	/**
	 * Used internally to link bindings/providers together at injector-creation time.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Keys are fully qualified class names. They must match the keys the modules provide, or
		// linking fails.
		logoService = (Binding<StoreLogoService>) linker.requestBinding(
				"de.belnoza.services.pictures.StoreLogoService", ListWidgetInjectionShim.class,
				getClass().getClassLoader());
		storeManager = (Binding<StoreManager>) linker.requestBinding(
				"de.belnoza.services.stores.StoreManager", ListWidgetInjectionShim.class,
				getClass().getClassLoader());
		cardManager = (Binding<StoreCardManager>) linker.requestBinding(
				"de.belnoza.services.cards.StoreCardManager", ListWidgetInjectionShim.class,
				getClass().getClassLoader());
		geoService = (Binding<CardGeofenceService>) linker.requestBinding(
				"de.belnoza.services.geofence.cards.CardGeofenceService", ListWidgetInjectionShim.class,
				getClass().getClassLoader());
		locService = (Binding<LocationService>) linker.requestBinding(
				"de.belnoza.services.location.LocationService", ListWidgetInjectionShim.class,
				getClass().getClassLoader());
	}

	/**
	 * Adds the bindings this binding depends on to the given sets.
	 *
	 * @param getBindings
	 * 		the set of bindings needed to create an instance.
	 * @param injectMembersBindings
	 * 		the set to which the member injection bindings are added.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings,
										  Set<Binding<?>> injectMembersBindings) {
		// Only member-injection dependencies are listed. getBindings stays empty because the shim
		// uses its no-argument constructor.
		injectMembersBindings.add(logoService);
		injectMembersBindings.add(storeManager);
		injectMembersBindings.add(cardManager);
		injectMembersBindings.add(geoService);
		injectMembersBindings.add(locService);
	}

	/**
	 * Creates a new instance and injects its members.
	 *
	 * @return a new injected ListWidgetInjectionShim.
	 */
	@Override public ListWidgetInjectionShim get() {
		// Plain construction followed by field injection; no constructor parameters are resolved.
		ListWidgetInjectionShim result = new ListWidgetInjectionShim();
		injectMembers(result);
		return (ListWidgetInjectionShim) result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * recursively injecting all of its superclasses.
	 *
	 * @param object
	 * 		to have any {@code @Inject} members populated
	 */
	@Override public void injectMembers(ListWidgetInjectionShim object) {
		// Each get() goes through the linked binding. Whether a service is shared or rebuilt
		// depends on that service's own binding.
		object.logoService = logoService.get();
		object.storeManager = storeManager.get();
		object.cardManager = cardManager.get();
		object.geoService = geoService.get();
		object.locService = locService.get();
	}
}
