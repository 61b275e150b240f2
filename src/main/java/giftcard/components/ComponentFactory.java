/*
 * Creates a GiftCardStoreViewModel from the five sources held by the injected StorageProvider,
 * passing each through h9.a_2.a in the order the view model's constructor takes them.
 */
package giftcard.components;

import app.storage.providers.StorageProvider;

public final class ComponentFactory implements GiftCardStoreViewModel.Factory {
    public final StorageProvider dependencies;

    public ComponentFactory(StorageProvider storageProvider) {
        this.dependencies = storageProvider;
    }

    @Override
    public final GiftCardStoreViewModel create() {
        StorageProvider storageProvider = this.dependencies;
        // Each create() call returns a separate view model.
        return new GiftCardStoreViewModel(h9.a_2.a(storageProvider.contextSource), h9.a_2.a(storageProvider.gsonSource), h9.a_2.a(storageProvider.firstSource), h9.a_2.a(storageProvider.secondSource), h9.a_2.a(storageProvider.thirdSource));
    }
}
