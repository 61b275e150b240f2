package barcode;

/**
 * The table of parity patterns used by UPC-E.
 */
public final class UpcETables extends EanTables{
    /**
     * The parity pattern of the six data digits, selected by the check digit.
     */
    public static final int[] parityPatterns = {0b111000, 0b110100, 0b110010, 0b110001, 0b101100, 0b100110, 0b100011, 0b101010, 0b101001, 0b100101};
}
