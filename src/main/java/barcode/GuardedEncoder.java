/*
 * Gives every subclass a fixed quiet zone of 3 modules that no subclass can override.
 */
package barcode;

public abstract class GuardedEncoder extends OneDimensionalWriter {
    @Override
    public final int getQuietZone() {
        int[] startPattern = EanTables.startPattern;
        return 3;
    }
}
