/*
 * Answers banner queries for a store with that store's logo, which the injected logo service looks
 * up by store id. A store counts as having a banner exactly when a logo is found.
 */
package de.belnoza.services.banner;

import android.content.Context;

import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;

import javax.inject.Inject;

/**
 * This implementation of the {@link de.belnoza.services.banner.BannerManager}
 * fakes retrieving of a banner by using the store logo.
 */
public class BannerManagerStoreLogo implements BannerManager {

    @Inject
    StoreLogoService logoService;

    private Context mContext;

    public BannerManagerStoreLogo(Context context) {
        // Injection fills logoService here, so the other methods depend on this constructor having
        // run first.
        ObjectGraph.inject(context, this);
        mContext = context;
    }

    @Override
    public boolean existsBanner(Store store) {
        return logoService.getStoreLogo(store.getId()) != null;
    }

    @Override
    public void saveBanner(Store store, byte[] image) {
        Lg.d("saveImage: stub");
    }

    @Override
    public byte[] getBanner(Store store) {
        byte[] storeLogo = logoService.getStoreLogo(store.getId());
        return storeLogo == null ? null : storeLogo;
    }
}
