/*
 * Dagger 1 members-injection binding for StocloudBackuper, which resolves nine dependencies and
 * writes them into the backuper's package-visible fields. The linker calls attach first, which
 * looks up one Binding per field by its class-name key. getDependencies then reports those
 * bindings so the graph can link and validate them. injectMembers copies each binding's current
 * value into the matching field. The order matters: injectMembers reads bindings that stay null
 * until attach has run.
 */
package de.belnoza.services.stocloud;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class StocloudBackuper$$InjectAdapter extends
        Binding<StocloudBackuper> implements MembersInjector<StocloudBackuper> {
    private Binding<AuthenticationManager> auth;
    private Binding<BannerManager> bannerManager;
    private Binding<StoreCardManager> cardManager;
    private Binding<OkHttpClient> client;
    private Binding<Context> ctx;
    private Binding<BelnozaBackend> belnozaBackend;
    private Binding<StorageService> storageService;
    private Binding<StoreLogoService> storeLogoService;
    private Binding<StoreManager> storeManager;

    public StocloudBackuper$$InjectAdapter() {
        // The provide key is null, so this binding can only fill the fields of an existing
        // instance and never constructs one; the members key plus NOT_SINGLETON is what the graph
        // registers it under.
        super(null, "members/de.belnoza.services.stocloud.StocloudBackuper",
                NOT_SINGLETON, StocloudBackuper.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request uses the dependency's fully qualified class name as its key and names
        // StocloudBackuper as the requesting class. A key with no matching provider surfaces when
        // the linker links the graph, not here.
        ctx = (Binding<Context>) linker.requestBinding("android.content.Context",
                StocloudBackuper.class, getClass().getClassLoader());
        client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient",
                StocloudBackuper.class, getClass().getClassLoader());
        storageService = (Binding<StorageService>) linker.requestBinding("de.belnoza.services.storage.StorageService",
                StocloudBackuper.class, getClass().getClassLoader());
        bannerManager = (Binding<BannerManager>) linker.requestBinding("de.belnoza.services.banner.BannerManager",
                StocloudBackuper.class, getClass().getClassLoader());
        storeLogoService = (Binding<StoreLogoService>) linker.requestBinding(
                "de.belnoza.services.pictures.StoreLogoService", StocloudBackuper.class,
                getClass().getClassLoader());
        belnozaBackend = (Binding<BelnozaBackend>) linker.requestBinding(
                "de.belnoza.communication.BelnozaBackend", StocloudBackuper.class,
                getClass().getClassLoader());
        cardManager = (Binding<StoreCardManager>) linker.requestBinding(
                "de.belnoza.services.cards.StoreCardManager", StocloudBackuper.class,
                getClass().getClassLoader());
        storeManager = (Binding<StoreManager>) linker.requestBinding(
                "de.belnoza.services.stores.StoreManager", StocloudBackuper.class,
                getClass().getClassLoader());
        auth = (Binding<AuthenticationManager>) linker.requestBinding(
                "de.belnoza.communication.AuthenticationManager", StocloudBackuper.class,
                getClass().getClassLoader());
    }

    /**
     * Only the members set is filled, and getBindings is left untouched, because this adapter does
     * no constructor injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(ctx);
        injectMembersBindings.add(client);
        injectMembersBindings.add(storageService);
        injectMembersBindings.add(bannerManager);
        injectMembersBindings.add(storeLogoService);
        injectMembersBindings.add(belnozaBackend);
        injectMembersBindings.add(cardManager);
        injectMembersBindings.add(storeManager);
        injectMembersBindings.add(auth);
    }

    /**
     * Each get() asks the linked binding for a value. If attach has not run, the binding fields
     * are still null and the first get() throws a NullPointerException.
     */
    @Override
    public void injectMembers(StocloudBackuper object) {
        object.ctx = ctx.get();
        object.client = client.get();
        object.storageService = storageService.get();
        object.bannerManager = bannerManager.get();
        object.storeLogoService = storeLogoService.get();
        object.belnozaBackend = belnozaBackend.get();
        object.cardManager = cardManager.get();
        object.storeManager = storeManager.get();
        object.auth = auth.get();
    }
}
