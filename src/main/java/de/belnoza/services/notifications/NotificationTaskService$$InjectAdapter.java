package de.belnoza.services.notifications;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<Foo>} implementation which satisfies
 * Foo's dependencies using {@code @Inject}-annotated
 * constructor, or a parameterless constructor and {@code @Inject}-annotated
 * fields and methods, if they exist.
 */
public final class NotificationTaskService$$InjectAdapter extends Binding<NotificationTaskService> {
    private Binding<NotificationHelper> notificationHelper;
    private Binding<GcmTaskService> supertype;

    public NotificationTaskService$$InjectAdapter() {
        // No injectable constructor exists, so only the members key is meaningful. False means not
        // a singleton.
        super("de.belnoza.services.notifications.NotificationTaskService", "members/de.belnoza.services.notifications.NotificationTaskService", false, NotificationTaskService.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        notificationHelper = (Binding<NotificationHelper>) linker.requestBinding("de.belnoza.services.notifications.NotificationHelper", NotificationTaskService.class, getClass().getClassLoader());
        // With false and true, the supertype need not have any injections, and it is looked up as
        // a library type.
        supertype = (Binding<GcmTaskService>) linker.requestBinding("members/com.google.android.gms.gcm.GcmTaskService", NotificationTaskService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve dependencies for partial injections.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The helper is a field, not a constructor argument, so both bindings are members
        // bindings.
        injectMembersBindings.add(notificationHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to create and inject an instance.
     */
    @Override
    public NotificationTaskService get() {
        // Built with the parameterless constructor; the fields are filled in afterwards.
        NotificationTaskService result = new NotificationTaskService();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject the fields of an instance, then those of its supertype.
     */
    @Override
    public void injectMembers(NotificationTaskService object) {
        // Own fields first, then whatever the supertype needs.
        object.notificationHelper = notificationHelper.get();
        supertype.injectMembers(object);
    }

}
