/*
 * Holds a pair of int resource ids as one renderable settings item: a title and an optional
 * description.
 */
package de.belnoza.ui.parts.recycler_view.renderers.settings;

import de.belnoza.ui.parts.recycler_view.Renderable;

public class TextSection implements Renderable {

    private int title;
    private int descriptionId;

    public TextSection(int title, int descriptionId) {
        this.title = title;
        this.descriptionId = descriptionId;
    }

    /**
     * This constructor leaves descriptionId at the int default of 0, and getDescriptionId then
     * returns that 0.
     */
    public TextSection(int title) {
        this.title = title;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getTitle() {
        return title;
    }
}
