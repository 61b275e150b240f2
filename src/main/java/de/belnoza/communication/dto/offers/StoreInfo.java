/*
 * Empty class with no fields or methods; it carries no data of its own.
 */
package de.belnoza.communication.dto.offers;

public class StoreInfo {

}
