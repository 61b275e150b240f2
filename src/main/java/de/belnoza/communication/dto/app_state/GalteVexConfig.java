/*
 * Holds a provider id and two flags for the card-list and store-list entry points, each field
 * tagged in its annotation with a snake_case key. Setters return this so they can be chained, and
 * unset flags read as false.
 */
package de.belnoza.communication.dto.app_state;

import unnamed.jz;

public class GalteVexConfig {

  @jz(a = "provider_id")
  private String providerId;

  @jz(a = "card_list_entry_point_enabled")
  private boolean cardListEntryPointEnabled;

  @jz(a = "store_list_entry_point_enabled")
  private boolean storeListEntryPointEnabled;

  public String getProviderId() {
    return providerId;
  }

  public GalteVexConfig setProviderId(String providerId) {
    this.providerId = providerId;
    return this;
  }

  public boolean isCardListEntryPointEnabled() {
    return cardListEntryPointEnabled;
  }

  public GalteVexConfig setCardListEntryPointEnabled(boolean cardListEntryPointEnabled) {
    this.cardListEntryPointEnabled = cardListEntryPointEnabled;
    return this;
  }

  public boolean isStoreListEntryPointEnabled() {
    return storeListEntryPointEnabled;
  }

  public GalteVexConfig setStoreListEntryPointEnabled(boolean storeListEntryPointEnabled) {
    this.storeListEntryPointEnabled = storeListEntryPointEnabled;
    return this;
  }

  /**
   * Fields print in alphabetical order rather than declaration order, and a null provider id
   * prints quoted as 'null'.
   */
  @Override
  public String toString() {
    return "GalteVexConfig{" +
            "cardListEntryPointEnabled=" + cardListEntryPointEnabled +
            ", providerId='" + providerId + '\'' +
            ", storeListEntryPointEnabled=" + storeListEntryPointEnabled +
            '}';
  }
}
