package attrs;

/**
 * Holds one attribute id. final fixes the array reference, not its entries.
 */
public final class AttrIds {
    /** Integer array of Attribute Ids. */
    public static final int[] attributeIds = new int[] {
            2130968673
    };
}
