/*
 * Catalog subtype with no fields of its own. Its type lets Offers keep it in a separate list.
 */
package de.belnoza.communication.dto.offers;

public class MeinKaufCatalog extends Catalog {

}
