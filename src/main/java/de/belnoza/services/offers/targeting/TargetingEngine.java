/*
 * Declares checks on offers: one decides whether an offer is currently valid, the others whether
 * targeting rules fit this device, given regions and wrapped providers. TargetingEngineImpl is the
 * implementation shown here.
 */
package de.belnoza.services.offers.targeting;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.TargetingConfig;
import de.belnoza.enums.Region;
import de.belnoza.services.location.BelnozaLocation;

import java.util.Set;

public interface TargetingEngine {
  boolean isValid(Offer aOffer);

  boolean isRelevant(TargetingConfig aTargetingConfig,
                     BelnozaLocation aLocation,
                     Set<WrappedProvider> aWrappedProviders,
                     Set<Region> aRegions);

  /**
   * Offer-based variants take a whole Offer instead of a TargetingConfig, so an implementation
   * chooses which of the offer's configs and flags to apply.
   */
  boolean isRelevantForOfferList(Offer aOffer,
                                 BelnozaLocation aLocation,
                                 Set<WrappedProvider> aWrappedProviders,
                                 Set<Region> aRegions);

  boolean isRelevantForOfferPull(Offer aOffer,
                                 BelnozaLocation aLocation,
                                 Set<WrappedProvider> aWrappedProviders,
                                 Set<Region> aRegions);

  /**
   * Takes no location, so no geofence test can be made through this entry point.
   */
  boolean isRelevantForLocationNotification(TargetingConfig aTargetingConfig,
                                            Set<WrappedProvider> aWrappedProviders,
                                            Set<Region> aRegions);
}
