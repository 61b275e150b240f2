/*
 * Sets the two injected dependencies of a CustomStoreLogoActivity from providers kept since
 * construction. The lock service goes into the base-class field through the BaseActivity helper,
 * then the permission service goes into the activity's own field. Both are handed over as Lazy
 * wrappers built from the providers rather than as resolved values.
 */
package de.belnoza.ui.cards.edit;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.permissions.PermissionService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class CustomStoreLogoActivity_MembersInjector implements MembersInjector<CustomStoreLogoActivity> {
    private final ObjectProvider<LockService> lockServiceProvider;

    private final ObjectProvider<PermissionService> permissionServiceProvider;

    public CustomStoreLogoActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<PermissionService> permissionServiceProvider) {
        this.lockServiceProvider = lockServiceProvider;
        this.permissionServiceProvider = permissionServiceProvider;
    }

    public static MembersInjector<CustomStoreLogoActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<PermissionService> permissionServiceProvider) {
        return new CustomStoreLogoActivity_MembersInjector(lockServiceProvider, permissionServiceProvider);
    }

    @Override
    public void injectMembers(CustomStoreLogoActivity instance) {
        BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
        injectPermissionService(instance, LazyProviders.lazy(permissionServiceProvider));
    }

    /**
     * The field's type is Lazy<PermissionService>, so any caller setting it by hand must pass a
     * wrapper, not a service instance.
     */
    public static void injectPermissionService(CustomStoreLogoActivity instance, Lazy<PermissionService> permissionService) {
        instance.permissionService = permissionService;
    }
}
