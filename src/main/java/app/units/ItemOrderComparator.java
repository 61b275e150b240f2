/*
 * Orders OrderedItem objects by comparing their order fields through l_2.h; both arguments must be
 * OrderedItem, or the cast fails.
 */
package app.units;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return o60.l_2.h(((OrderedItem) first).order, ((OrderedItem) second).order);
    }
}
