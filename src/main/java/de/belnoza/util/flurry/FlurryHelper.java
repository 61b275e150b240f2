package de.belnoza.util.flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.enums.OfferType;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

import java.util.HashMap;
import java.util.Map;

/**
 * A thin wrapper over FlurryAgent.logEvent. Every parameter value is a String, and booleans are
 * written as "true" or "false".
 */
public class FlurryHelper
{

	public FlurryHelper(Context context)
	{
		ObjectGraph.inject(context, this);
	}

	/**
	 * trigger flurry event with title
	 * 
	 * @param title
	 *            title of the event
	 */
	public void trigger(String title)
	{
		// A lone title resolves to the boolean overload rather than varargs, so it is logged once
		// and untimed.
		trigger(title, false);
	}

	/**
	 * trigger event based on title and parameter key/value pairs
	 * 
	 * @param title
	 *            title
	 * @param params
	 *            parameters: key, value, key2, value2 ...; ignored if their count is odd
	 */
	public void trigger(String title, String... params)
	{
		Map<String, String> p = new HashMap<String, String>();
		// With an odd count, for example ("store", "x", "region"), every pair is dropped and the
		// event is still logged with an empty map. Zero params also give an empty map.
		if (params.length % 2 == 0)
		{
			for (int i = 0; i < params.length; i += 2)
			{
				// A repeated key keeps only its last value.
				p.put(params[i], params[i + 1]);
			}
		}

		FlurryAgent.logEvent(title, p);

	}

	/**
	 * Three String arguments pick this overload over varargs, with the same result as one
	 * key/value pair passed through varargs.
	 */
	public void trigger(String title, String key, String param)
	{
		Map<String, String> p = new HashMap<String, String>();
		p.put(key, param);
		FlurryAgent.logEvent(title, p);
	}

	/**
	 * trigger event with title and option starting/ending event
	 * 
	 * @param title
	 *            of the event
	 * @param startEnd
	 *            if true the event will be started and only stopped when stop is called otherwise the event is just triggered once
	 */
	public void trigger(String title, boolean startEnd)
	{
		if (!startEnd)
		{
			FlurryAgent.logEvent(title);
		} else
		{
			// A timed event stays open until endTimedEvent is called with this exact title.
			FlurryAgent.logEvent(title, startEnd);
		}
	}

	/**
	 * end a timed flurry event with the given title. It's recommended to use the same constant strings for this usability
	 * 
	 * @param title
	 *            event title
	 */
	public void endTimedEvent(String title)
	{
		// The title must match the one used to start the event, so use the FlurryTimedEvents
		// constants at both ends.
		FlurryAgent.endTimedEvent(title);
	}

	/**
	 * trigger flurry event with title and parameters based on a card's store
	 * 
	 * @param title
	 *            title
	 * @param card
	 *            card
	 * @param store
	 *            store from which the parameters are calculated
	 */
	public void trigger(String title, StoreCard card, Store store)
	{
		trigger(title, card, store, false);
	}

	/**
	 * trigger flurry event with title and parameters based on a store selection
	 * 
	 * @param title
	 *            title
	 * @param selectedStoreName
	 *            name of the selected store
	 * @param searchFieldUsed
	 *            whether the search field was used
	 */
	public void trigger(String title, String selectedStoreName, boolean searchFieldUsed)
	{
		Map<String, String> p = new HashMap<String, String>();
		p.put("selected store name", selectedStoreName);
		p.put("search field used", Boolean.toString(searchFieldUsed));
		FlurryAgent.logEvent(title, p);
	}

	/**
	 * trigger/start event with title and parameters based on a card's store
	 * 
	 * @param title
	 *            title
	 * @param card
	 *            card
	 * @param store
	 *            store from which the parameters are calculated
	 * @param startEnd
	 *            if true the event will be started and only stopped when stop is called
	 */
	public void trigger(String title, StoreCard card, Store store, boolean startEnd)
	{
		Map<String, String> p = new HashMap<String, String>();
		// All values come from the store, and its name is recorded under "card name". A null store
		// or barcode format throws before anything is logged.
		p.put("card name", store.getName());
		p.put("is custom store", Boolean.toString(store.getIsCustom()));
		p.put("barcode format", store.getBarcodeFormat().toString());

		if (!startEnd)
		{
			FlurryAgent.logEvent(title, p);
		} else
		{
			FlurryAgent.logEvent(title, p, startEnd);
		}
	}

	/**
	 * trigger event based on meta offer
	 * 
	 * @param title
	 *            title
	 * @param offer
	 *            offer from which the parameters are calculated
	 */
	public void trigger(String title, MetaOffer offer)
	{
		trigger(title, offer, false);
	}

	/**
	 * trigger/start event with title and parameters based on a offer
	 * 
	 * @param title
	 *            title
	 * @param offer
	 *            offer from which title parameters should be calculated
	 * @param startEnd
	 *            if true the event will be started and only stopped when stop is called
	 */
	public void trigger(String title, MetaOffer offer, boolean startEnd)
	{
		Map<String, String> p = new HashMap<String, String>();
		p.put("offer ID", offer.getId());
		p.put("provider", offer.getProvider().getName());
		p.put("offer title", offer.getTitle());
		// Offer types other than these four add no "offer type" entry at all.
		if(offer.getOfferType() == OfferType.OFFER)
			p.put("offer type", "O");
		else if(offer.getOfferType() == OfferType.COUPON)
			p.put("offer type", "C");
		else if(offer.getOfferType() == OfferType.ONLINE)
			p.put("offer type", "I");
		else if(offer.getOfferType() == OfferType.CATALOG)
			p.put("offer type", "FC");

		if (!startEnd) {
			FlurryAgent.logEvent(title, p);
		} else {
			FlurryAgent.logEvent(title, p, startEnd);
		}
	}

	/**
	 * trigger event based on meta offer and a selected page
	 * 
	 * @param title
	 *            title
	 * @param offer
	 *            catalog offer from which the parameters are calculated
	 * @param page
	 *            page to add additional parameters for the event
	 */
	public void trigger(String title, MetaOffer offer, OfferPage page)
	{
		trigger(title, offer, page, false);
	}

	/**
	 * trigger event based on meta offer and a selected page
	 * 
	 * @param title
	 *            title
	 * @param offer
	 *            catalog offer from which the parameters are calculated
	 * @param page
	 *            page to add additional parameters for the event
	 * @param startEnd
	 *            if true the event will be started and only stopped when stop is called
	 */
	public void trigger(String title, MetaOffer offer, OfferPage page, boolean startEnd)
	{
		Map<String, String> p = new HashMap<String, String>();
		p.put("offer ID", offer.getId());
		p.put("provider", offer.getProvider().getName());
		p.put("offer title", offer.getTitle());
		// The page URL is recorded under the "page ID" key.
		p.put("page ID", page.getUrl());
		// The offer must be a Catalog, or the cast throws before logging. The page number is
		// zero-based, so the third page gives "2", and a page not in the list gives "-1".
		p.put("page number", Integer.toString(((Catalog) offer).getPages().indexOf(page)));
		p.put("page title", page.getTitle());

		if (!startEnd) {
			FlurryAgent.logEvent(title, p);
		} else {
			FlurryAgent.logEvent(title, p, startEnd);
		}
	}

}
