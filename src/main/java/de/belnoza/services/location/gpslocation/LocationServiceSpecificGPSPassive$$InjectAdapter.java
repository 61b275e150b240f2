/*
 * Dagger members-injection binding that fills the three @Inject fields of
 * LocationServiceSpecificGPSPassive. attach resolves each dependency from the Linker by its fully
 * qualified class-name key. getDependencies reports all three as injected bindings. injectMembers
 * copies their instances into the target's package-visible fields. attach has to run before
 * injectMembers; until then the binding fields are null.
 */
package de.belnoza.services.location.gpslocation;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.logging.Logger;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;

import java.util.Set;

public final class LocationServiceSpecificGPSPassive$$InjectAdapter extends Binding<LocationServiceSpecificGPSPassive> {
    private Binding<SharedPrefsHelper> sharedPrefs;
    private Binding<PermissionService> permissionService;
    private Binding<Logger> lg;

    public LocationServiceSpecificGPSPassive$$InjectAdapter() {
        // The provide key is null and the key has the "members/" prefix, so this binding only
        // injects fields and never constructs the class; false marks it non-singleton.
        super(null, "members/de.belnoza.services.location.gpslocation.LocationServiceSpecificGPSPassive", false, LocationServiceSpecificGPSPassive.class);
    }

    @Override
    public void attach(Linker linker) {
        sharedPrefs = (Binding<SharedPrefsHelper>) linker.requestBinding("de.belnoza.services.shared_prefs.SharedPrefsHelper", LocationServiceSpecificGPSPassive.class, getClass().getClassLoader());
        permissionService = (Binding<PermissionService>) linker.requestBinding("de.belnoza.services.permissions.PermissionService", LocationServiceSpecificGPSPassive.class, getClass().getClassLoader());
        lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", LocationServiceSpecificGPSPassive.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectedBindings) {
        // Nothing goes into getBindings, because the class gets no constructor injection; it is
        // built by hand and injects itself.
        injectedBindings.add(sharedPrefs);
        injectedBindings.add(permissionService);
        injectedBindings.add(lg);
    }

    @Override
    public void injectMembers(LocationServiceSpecificGPSPassive object) {
        // Direct assignment works because the target fields are package-private and in the same
        // package.
        object.sharedPrefs = sharedPrefs.get();
        object.permissionService = permissionService.get();
        object.lg = lg.get();
    }

}
