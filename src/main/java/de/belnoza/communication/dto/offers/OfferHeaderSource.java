/*
 * Holds a list of Offer headers that starts empty; getHeaders returns the live list for callers to
 * fill.
 */
package de.belnoza.communication.dto.offers;

import java.util.ArrayList;

public class OfferHeaderSource {

    private ArrayList<Offer> headers;

    public OfferHeaderSource() {
        this.headers = new ArrayList<Offer>();
    }

    public ArrayList<Offer> getHeaders(){
        return this.headers;
    }

}
