package de.belnoza.communication.dto.offers;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the list of card offers from one pull. The constructor starts it empty, so callers can
 * iterate it without a null check unless setCard_offers(null) is called.
 */
public class OfferPullResult {

	private List<CardOffer> card_offers = new ArrayList<CardOffer>();

	public OfferPullResult() {
		this.card_offers = new ArrayList<CardOffer>();
	}

	public List<CardOffer> getCard_offers() {
		return card_offers;
	}

	public void setCard_offers(List<CardOffer> card_offers) {
		this.card_offers = card_offers;
	}

	@Override
	public String toString() {
		return "OfferPullResult [card_offers=" + card_offers + "]";
	}

}
