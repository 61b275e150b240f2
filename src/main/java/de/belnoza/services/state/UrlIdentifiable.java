/*
 * Supplies the URL string that state records are keyed by.
 */
package de.belnoza.services.state;

public interface UrlIdentifiable {

    public String getUrl();

}
