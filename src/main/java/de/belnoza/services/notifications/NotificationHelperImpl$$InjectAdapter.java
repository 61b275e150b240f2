/*
 * Dagger 1 binding that constructs NotificationHelperImpl through its injectable constructor. The
 * linker calls attach first, which resolves one binding per constructor parameter from its key
 * string. getDependencies then reports all of these bindings so the graph can be checked and
 * linked. get() asks each binding for its value and passes the values to the constructor. get()
 * relies on attach having run, because the binding fields stay null until then.
 */
package de.belnoza.services.notifications;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import unnamed.HttpClient;

/**
 * A {@code dagger.internal.Binding<Foo>} implementation which satisfies
 * Foo's dependencies using {@code @Inject}-annotated
 * constructor, or a parameterless constructor and {@code @Inject}-annotated
 * fields and methods, if they exist.
 */
public final class NotificationHelperImpl$$InjectAdapter extends Binding<NotificationHelperImpl> {
    /**
     * One binding per constructor parameter. Seven of them produce dagger.Lazy wrappers, so the
     * services behind them are not created until NotificationHelperImpl first calls get() on them.
     */
    private Binding<Lazy<Analytics>> analytics;
    private Binding<Lazy<JobSchedulingService>> scheduler;
    private Binding<Lazy<HttpClient>> httpClient;
    private Binding<Lazy<LogoService>> storeLogoService;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Lazy<StoreCardService>> storeCardService;
    private Binding<Lazy<SettingsService>> settingsService;
    private Binding<Logger> logger;

    public NotificationHelperImpl$$InjectAdapter() {
        // Passes the provide key and the members key for this type. The false flag marks the
        // binding as not a singleton, so each get() builds a new instance.
        super("de.belnoza.services.notifications.NotificationHelperImpl", "members/de.belnoza.services.notifications.NotificationHelperImpl", false, NotificationHelperImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the dependency's type written as a string. The class passed here names the
        // dependent in linker errors, and the adapter's own class loader is used to load the bound
        // type.
        analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", NotificationHelperImpl.class, getClass().getClassLoader());
        scheduler = (Binding<Lazy<JobSchedulingService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.scheduling.JobSchedulingService>", NotificationHelperImpl.class, getClass().getClassLoader());
        httpClient = (Binding<Lazy<HttpClient>>) linker.requestBinding("dagger.Lazy<okhttp3.OkHttpClient>", NotificationHelperImpl.class, getClass().getClassLoader());
        storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", NotificationHelperImpl.class, getClass().getClassLoader());
        storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", NotificationHelperImpl.class, getClass().getClassLoader());
        storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", NotificationHelperImpl.class, getClass().getClassLoader());
        settingsService = (Binding<Lazy<SettingsService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.settings.SettingsService>", NotificationHelperImpl.class, getClass().getClassLoader());
        // Logger is requested without Lazy, so its instance is produced as soon as
        // NotificationHelperImpl is built.
        logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", NotificationHelperImpl.class, getClass().getClassLoader());
    }

    /**
     * Used internally retrieve dependencies for partial injections.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into getBindings because every dependency is a constructor argument.
        // injectMembersBindings stays empty since no fields are injected.
        getBindings.add(analytics);
        getBindings.add(scheduler);
        getBindings.add(httpClient);
        getBindings.add(storeLogoService);
        getBindings.add(storeManager);
        getBindings.add(storeCardService);
        getBindings.add(settingsService);
        getBindings.add(logger);
    }

    /**
     * Used internally to create an instance through its injectable constructor.
     */
    @Override
    public NotificationHelperImpl get() {
        // The arguments follow the constructor's parameter order, so this call, attach and the
        // constructor have to change together.
        NotificationHelperImpl result = new NotificationHelperImpl(analytics.get(), scheduler.get(), httpClient.get(), storeLogoService.get(), storeManager.get(), storeCardService.get(), settingsService.get(), logger.get());
        return result;
    }

}
