/*
 * Placeholder list item identified only by a caller-chosen id, shown by LoadingRenderer.
 */
package de.belnoza.ui.parts.recycler_view.renderers.loading;

public class LoadingElement {
    private long id;

    public LoadingElement(long innerId) {
        this.id = innerId;
    }

    public long getId() {
        return id;
    }
}
