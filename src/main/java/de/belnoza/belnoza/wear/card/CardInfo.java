/*
 * Card data that CardPagerAdapter reads by casting its host context.
 */
package de.belnoza.belnoza.wear.card;

public interface CardInfo {

    public String getTitle();

    public String getDescription();

    public byte[] getLogo();

    public byte[] getBarcode();

    public String getName();
}
