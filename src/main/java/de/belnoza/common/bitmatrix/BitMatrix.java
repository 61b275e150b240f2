/*
 * Decodes a versioned byte layout into a barcode bit grid, answers per-cell queries, and splits
 * the set cells into rectangles. fromBytes reads big-endian ints in order: version, width, height,
 * name length and name bytes, matrix length and matrix bytes. Cells are stored row-major in one
 * BitSet, and every coordinate access goes through index, which rejects positions outside width
 * and height. getRects works on a private copy of the bits and clears each rectangle it reports,
 * so the matrix itself is left unchanged.
 */
package de.belnoza.common.bitmatrix;

import android.graphics.Rect;

import de.belnoza.common.format.BarcodeFormat2;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Bit matrix encoding and related functionality.
 */
public class BitMatrix {

    /**
     * Only data whose first int equals this value is decoded; any other leading value makes
     * fromBytes return null.
     */
    private static int formatVersion = 1;

    private BarcodeFormat2 format;
    private int width;
    private int height;
    /**
     * Row-major cells: cell (x, y) is bit y * width + x.
     */
    private BitSet bits;

    private BitMatrix(BarcodeFormat2 format, int width, int height, BitSet bits) {
        this.format = format;
        this.bits = bits;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null for an empty array, a version mismatch, or data that ends before a declared
     * field is complete.
     */
    public static BitMatrix fromBytes(byte[] data) {
        BitMatrix result = null;
        if (data.length != 0) {
            try {
                final ByteBuffer buffer = ByteBuffer.wrap(data);
                if (buffer.getInt() == formatVersion) {
                    final int width = buffer.getInt();
                    final int height = buffer.getInt();
                    final byte[] formatNameBytes = new byte[buffer.getInt()];
                    buffer.get(formatNameBytes);
                    final BarcodeFormat2 format = BarcodeFormat2.fromName(new String(formatNameBytes));
                    final byte[] matrixBytes = new byte[buffer.getInt()];
                    buffer.get(matrixBytes);
                    final BitSet bits = toBitSet(matrixBytes);
                    result = new BitMatrix(format, width, height, bits);
                }
            } catch (BufferUnderflowException e) {
                // data was too short, no matrix is returned
            }
        }
        return result;
    }

    /**
     * Example with width 5: (2, 3) maps to 3 * 5 + 2 = 17.
     */
    private int index(final int x, final int y) {
        if(x < 0 || x >= width || y < 0 || y >= height) {
            invalidIndex(x, y, width, height);
        }
        return y * width + x;
    }

    /**
     * Throws the exception itself rather than returning it, so index never reaches its return for
     * a bad position.
     */
    static IndexOutOfBoundsException invalidIndex(int x, int y, int width, int height) {
        throw new IndexOutOfBoundsException("Invalid index " + x + "x" + y + ", dimensions are " + width + "x" + height);
    }

    /**
     * Bits are taken least significant first within each byte, so byte k fills bits k*8 to k*8+7;
     * a byte of 0x05 sets bits 0 and 2.
     */
    private static BitSet toBitSet(byte[] bytes) {
        final int bitMapLength = bytes.length * 8;
        final BitSet result = new BitSet(bitMapLength);
        for (int i = 0; i < bitMapLength; i++) {
            final int byteIndex = i / 8;
            final int bitIndex = i % 8;
            if ( ( (bytes[byteIndex] >>> bitIndex) & 0x1) == 0x1) {
                result.set(i);
            }
        }
        return result;
    }

    public boolean get(final int x, final int y) {
        return bits.get(index(x, y));
    }

    /**
     * Both corners are inclusive; an empty range (x2 < x1) yields true, and any out-of-range cell
     * throws.
     */
    public boolean isAllSet(final int x1, final int y1, final int x2, final int y2) {
        for(int x = x1; x <= x2; x++) {
            for(int y = y1; y <= y2; y++) {
                if(!get(x, y)) return false;
            }
        }
        return true;
    }

    public Rect[] getRects() {
        List<Rect> result = new ArrayList<>();
        // Works on a copy of the first width*height bits, because the clearRegion calls below
        // would otherwise erase this matrix's cells.
        final BitMatrix bitMap = new BitMatrix(format, width, height, bits.get(0, width*height));
        for (int x = 0; x < bitMap.getWidth(); x++) {
            for (int y = 0; y < bitMap.getHeight(); y++) {
                if (bitMap.get(x, y)) {
                    boolean walkHorizontal = true;
                    boolean walkVertical = true;
                    int width = 0;
                    int height = 0;
                    // Grows greedily one column, then one row, per round until neither can grow.
                    // Example with a 2x2 block at (0,0) in a 3x3 grid: round one gives width 1 and
                    // height 1; round two fails both checks, giving Rect(0, 0, 2, 2).
                    while(walkHorizontal || walkVertical) {
                        // we are walking horizontal, if the current width +1 in bounds, and the whole row selected is set
                        walkHorizontal = walkHorizontal && x+width+1 < bitMap.getWidth() && bitMap.isAllSet(x, y, x + width+1, y + height);
                        // we add +1 if we are still walking horizontal
                        width += walkHorizontal ? 1 : 0;

                        // we are walking vertical, if the current height +1 in bounds, and the whole column selected is set
                        walkVertical = walkVertical && y + height + 1 < bitMap.getHeight() && bitMap.isAllSet(x, y, x + width, y + height + 1);
                        // we add +1 if we are still walking vertical
                        height += walkVertical ? 1 : 0;
                    }
                    // width and height count extra cells beyond the first, and Rect's right and
                    // bottom are exclusive, hence the +1.
                    result.add(new Rect(x, y, x + width + 1, y + height + 1));
                    // Clearing the covered cells keeps the scan from reporting them again in a
                    // later rectangle.
                    bitMap.clearRegion(x, y, x + width, y + height);
                }
            }
        }
        return result.toArray(new Rect[result.size()]);
    }

    public BarcodeFormat2 getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Corners are inclusive, and this clears cells of this matrix itself; out-of-range cells
     * throw.
     */
    public void clearRegion(final int x1, final int y1, final int x2, final int y2) {
        for(int x = x1; x <= x2; x++) {
            for(int y = y1; y <= y2; y++) {
                bits.clear(index(x, y));
            }
        }
    }

    public int getWidth() {
        return width;
    }

}
