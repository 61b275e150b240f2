/*
 * Lets Dagger fill the four @Inject fields of a NotificationGeofenceService instance that already
 * exists. attach looks up one binding per dependency by key, getDependencies reports those
 * bindings as members-injection dependencies, and injectMembers copies each binding's value into
 * the matching package-visible field. The binding fields stay null until attach has run, so the
 * other two methods rely on it having been called first.
 */
package de.belnoza.services.geofence.notification;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.geofence.manager.GeofenceManager;
import de.belnoza.services.storage.StorageService;

import java.util.Set;

/**
 * A binding for {@link NotificationGeofenceService}.
 *
 */
public final class NotificationGeofenceService$$InjectAdapter extends Binding<NotificationGeofenceService> implements MembersInjector<NotificationGeofenceService> {
	private Binding<StorageService> storage;
	private Binding<GeofenceManager> geofenceManager;
	private Binding<OkHttpClient> client;
	private Binding<Context> ctx;

	/** Creates a new binding to {@link NotificationGeofenceService}. */
	public NotificationGeofenceService$$InjectAdapter() {
		// The key starts with members/ and the provide key is null, so this binding only injects
		// fields into an instance built elsewhere and never constructs one; NOT_SINGLETON means no
		// instance is cached.
		super(null, "members/de.belnoza.services.geofence.notification.NotificationGeofenceService", NOT_SINGLETON, NotificationGeofenceService.class);
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override 
	public void attach(Linker linker) {
		// Each lookup names NotificationGeofenceService as the requester and uses this class's
		// loader to resolve the key.
		storage = (Binding<StorageService>)linker.requestBinding("de.belnoza.services.storage.StorageService", NotificationGeofenceService.class, getClass().getClassLoader());
		geofenceManager = (Binding<GeofenceManager>)linker.requestBinding("de.belnoza.services.geofence.manager.GeofenceManager", NotificationGeofenceService.class, getClass().getClassLoader());
		client = (Binding<OkHttpClient>)linker.requestBinding("com.squareup.okhttp.OkHttpClient", NotificationGeofenceService.class, getClass().getClassLoader());
		// This key carries the ForApplication qualifier, so it asks for the Context bound under
		// that qualifier rather than an unqualified Context.
		ctx = (Binding<Context>)linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", NotificationGeofenceService.class, getClass().getClassLoader());
	}

	/** {@inheritDoc} */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(storage);
		injectMembersBindings.add(geofenceManager);
		injectMembersBindings.add(client);
		injectMembersBindings.add(ctx);
	}

	/** {@inheritDoc} */
	@Override
	public void injectMembers(NotificationGeofenceService object) {
		// get() is called again on every injection, so the adapter itself keeps no injected values
		// between calls.
		object.storage = storage.get();
		object.geofenceManager = geofenceManager.get();
		object.client = client.get();
		object.ctx = ctx.get();
	}

}
