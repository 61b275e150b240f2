/*
 * Turns a GalteVexProvider into an offer. It copies the id, url, sort weight, type, splash
 * picture, title and provider, and sets the delivery date, both validity dates and the logo URL to
 * empty strings.
 */
package de.belnoza.communication.dto.offers;

import de.belnoza.communication.dto.app_state.GalteVexProvider;

public class SignupOffer extends MetaOffer {

    /**
     * The only constructor, so every instance comes from a provider; a null provider throws
     * NullPointerException at the first getter.
     */
    public SignupOffer(GalteVexProvider provider) {
        this.setId(provider.getId());
        this.setUrl(provider.getUrl());
        this.setSort_weight(provider.getSort_weight());
        this.setType(provider.getType());
        this.setDelivery_date("");
        this.setValid_from("");
        this.setValid_until("");
        this.setSplash_pic(provider.getSplash_pic());
        this.setTitle(provider.getTitle());
        this.setLogo_url("");
        this.setProvider(provider.getProvider());
    }

}
