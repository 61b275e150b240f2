/*
 * Plain holder for one card row; WearListAdapter reads its package-private fields directly.
 */
package de.belnoza.belnoza.wear.list;

public class CardListItem {

    long id;
    String name;
    String description;
    String category;
    byte[] logo;
    byte[] thumbnail;
    long timestamp;

    /**
     * The argument order, with timestamp second, differs from the field order.
     */
    public CardListItem(long id, long timestamp, String name, String description, String category, byte[] logo, byte[] thumbnail) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.logo = logo;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
    }
}
