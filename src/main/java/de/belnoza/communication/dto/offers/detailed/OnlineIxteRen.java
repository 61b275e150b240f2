/*
 * Offer subtype that adds text, agb, share and picture URLs, an extended title, and an affiliate
 * URL and code. It has only getters: no setters and no constructor that fills these fields. Any of
 * them may be null when unset.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;

/**
 * metadata representation of an OnlineIxteRen
 *
 * @see de.belnoza.communication.dto.offers.Offer
 */
public class OnlineIxteRen extends Offer {

  private String text;
  private String agb;
  private String share_url;
  private String pic_url;
  private String extended_title;

  private String affiliate_url;
  private String affiliate_code;

  public String getAffiliate_code() {
    return affiliate_code;
  }

  public String getAffiliate_url() {
    return affiliate_url;
  }

  public String getAgb() {
    return agb;
  }

  public String getExtended_title() {
    return extended_title;
  }

  public String getPic_url() {
    return pic_url;
  }

  public String getShare_url() {
    return share_url;
  }

  public String getText() {
    return text;
  }
}
