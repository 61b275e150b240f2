package app.storefinder.lambda;

import java.util.List;

/**
 * Stores the list exactly as passed in, without copying it.
 */
public final class StoreListHolder implements o6.a_2.b_2 {

    public final List items;

    public StoreListHolder(List items) {
        this.items = items;
    }
}
