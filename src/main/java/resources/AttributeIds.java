package resources;

/**
 * Holder for a fixed list of attribute resource ids.
 */
public final class AttributeIds {

    /**
     * The ids are in ascending numeric order; keep that order when adding entries.
     */
    public final static int[] attributeIds = new int[]{
            16843071,
            16843072,
            2130968730,
            2130968731,
            2130968732,
            2130968734,
            2130968735,
            2130968736,
            2130968926,
            2130968927,
            2130968929,
            2130968930,
            2130968932,
    };

}
