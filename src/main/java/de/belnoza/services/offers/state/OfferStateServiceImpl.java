/*
 * Maps offer open and redeem tracking onto a shared StateService, using the OPENED and REDEEMED
 * state types for each offer.
 */
package de.belnoza.services.offers.state;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.state.StateService;

public class OfferStateServiceImpl implements OfferStateService {

  private final StateService stateService;

  public OfferStateServiceImpl(StateService aStateService) {
    stateService = aStateService;
  }

  /**
   * Returns whatever time StateService reports as the last positive change of the REDEEMED state
   * for this offer.
   */
  @Override
  public long getRedeemTime(Offer aOffer) {
    return stateService.getLastPositiveStateChangeTime(aOffer, StateService.StateType.REDEEMED);
  }

  @Override
  public boolean isOpened(Offer aOffer) {
    return stateService.checkState(aOffer, StateService.StateType.OPENED);
  }

  @Override
  public boolean isRedeemed(Offer aOffer) {
    return stateService.checkState(aOffer, StateService.StateType.REDEEMED);
  }

  /**
   * Only ever stores true, so nothing in this class clears an opened or redeemed state once it is
   * set.
   */
  @Override
  public void trackOpen(Offer aOffer) {
    stateService.storeState(aOffer, StateService.StateType.OPENED, true);
  }

  @Override
  public void trackRedeem(Offer aOffer) {
    stateService.storeState(aOffer, StateService.StateType.REDEEMED, true);
  }
}
