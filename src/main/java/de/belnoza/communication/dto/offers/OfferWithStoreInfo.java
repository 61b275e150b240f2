package de.belnoza.communication.dto.offers;

import de.belnoza.communication.dto.store_info.Provider;

/**
 * Lets code read and set the store info, logo URL and provider of an offer, whatever its concrete
 * offer type.
 */
public interface OfferWithStoreInfo {

    public MarktjagdStoreInfo getStore();

	public void setStore(MarktjagdStoreInfo store);

	public String getLogo_url();
	public void setLogo_url(String logoUrl);

	public Provider getProvider();
}
