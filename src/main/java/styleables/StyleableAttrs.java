/*
 * Holds 28 constant int arrays of numeric identifiers, eleven of them empty. Each field holds a
 * separate array instance. Within every non-empty array the values run in ascending order.
 */
package styleables;

public final class StyleableAttrs {
    /**
     * Each empty field is its own zero-length instance, so empty arrays match in content but not
     * in reference.
     */
    public static final int[] attrsEmptyA = new int[0];
    public static final int[] attrsSingle = {16842931};
    public static final int[] attrsOne = {16843071};
    /**
     * The number in each name is the element count; a trailing digit or letter only tells apart
     * arrays of the same size, as with attrsSix and attrsSix2.
     */
    public static final int[] attrsSix = {2130968652, 2130968659, 2130968841, 2130969160, 2130969720, 2130969860};
    public static final int[] attrsEmptyB = new int[0];
    public static final int[] attrsFour = {16843033, 2130969686, 2130969842, 2130969843};
    public static final int[] attrsFourB = {16843074, 2130969838, 2130969839, 2130969840};
    public static final int[] attrsSeven = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrsEmptyC = new int[0];
    public static final int[] attrsEmptyD = new int[0];
    public static final int[] attrsOne2 = {2130968622};
    public static final int[] attrsFourC = {16843016, 2130968791, 2130968792, 2130968793};
    public static final int[] attrsFourD = {16843015, 2130968711, 2130968721, 2130968722};
    public static final int[] attrsEmptyE = new int[0];
    public static final int[] attrsTwo = {16843436, 16843437};
    /**
     * Values can repeat across arrays: 16842960 appears both here and in attrsThree3, and 16843126
     * appears in both attrsThree and attrsFive.
     */
    public static final int[] attrsSix2 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrsEmptyF = new int[0];
    public static final int[] attrsEmptyG = new int[0];
    /**
     * The smaller values always come before the larger ones here, as in every non-empty array.
     */
    public static final int[] attrsThree = {16843126, 16843465, 2130969518};
    public static final int[] attrsTwo2 = {2130969527, 2130969533};
    public static final int[] attrsEmptyH = new int[0];
    public static final int[] attrsFive = {16842930, 16843126, 16843131, 16843362, 2130969559};
    public static final int[] attrsEmptyI = new int[0];
    public static final int[] attrsEmptyJ = new int[0];
    public static final int[] attrsEmptyK = new int[0];
    public static final int[] attrsFive2 = {16842752, 16842970, 2130969529, 2130969532, 2130969821};
    public static final int[] attrsThree2 = {16842964, 2130968661, 2130968662};
    public static final int[] attrsThree3 = {16842960, 16842994, 16842995};
}
