/*
 * Same shape as MarktjagdCatalog, but a separate type, so Offers.add files it under
 * marktjagd_feeds.
 */
package de.belnoza.communication.dto.offers;

public class MarktjagdFeed extends Catalog implements OfferWithStoreInfo {
	private MarktjagdStoreInfo store;

	@Override
    public MarktjagdStoreInfo getStore() {
		return store;
	}

    @Override
    public void setStore(MarktjagdStoreInfo store) {
		this.store = store;
	}

}
