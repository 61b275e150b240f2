/*
 * Fills the four injected fields of an EditCardActivity from providers stored at construction. The
 * lock service is set first through the BaseActivity helper, then the image loader, logo service
 * and account service go into the activity's own fields. All four are passed as Lazy wrappers, so
 * none of the providers is asked for a value as a separate step inside injectMembers. The static
 * setters each write one field and can be called on their own.
 */
package de.belnoza.ui.cards.edit;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class EditCardActivity_MembersInjector implements MembersInjector<EditCardActivity> {
    private final ObjectProvider<LockService> lockServiceProvider;

    private final ObjectProvider<ImageLoader> imgLoaderProvider;

    private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

    private final ObjectProvider<AccountService> accountServiceProvider;

    /**
     * Argument order is fixed by position; since the four types differ, a swapped pair fails to
     * compile.
     */
    public EditCardActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ImageLoader> imgLoaderProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
        this.lockServiceProvider = lockServiceProvider;
        this.imgLoaderProvider = imgLoaderProvider;
        this.providerLogoServiceProvider = providerLogoServiceProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    public static MembersInjector<EditCardActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ImageLoader> imgLoaderProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
        return new EditCardActivity_MembersInjector(lockServiceProvider, imgLoaderProvider, providerLogoServiceProvider, accountServiceProvider);
    }

    @Override
    public void injectMembers(EditCardActivity instance) {
        // The base-class field is set before the subclass fields; each setter touches one field
        // only, so the order does not change the result.
        BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
        injectImgLoader(instance, LazyProviders.lazy(imgLoaderProvider));
        injectProviderLogoService(instance, LazyProviders.lazy(providerLogoServiceProvider));
        injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
    }

    /**
     * Writes the field with no null check; passing null leaves the activity without an image
     * loader wrapper.
     */
    public static void injectImgLoader(EditCardActivity instance, Lazy<ImageLoader> imgLoader) {
        instance.imgLoader = imgLoader;
    }

    /**
     * Stores the wrapper as given, so the activity resolves the logo service itself when it first
     * needs it.
     */
    public static void injectProviderLogoService(EditCardActivity instance,
            Lazy<LoyaltyProviderLogoService> providerLogoService) {
        instance.providerLogoService = providerLogoService;
    }

    public static void injectAccountService(EditCardActivity instance,
            Lazy<AccountService> accountService) {
        instance.accountService = accountService;
    }
}
