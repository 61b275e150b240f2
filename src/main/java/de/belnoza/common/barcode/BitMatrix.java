/*
 * Parses a serialized barcode module grid and splits its set modules into rectangles for drawing.
 * fromBytes reads a magic int, width, height, a length-prefixed format name and a length-prefixed
 * bit array, in that order. Each cell maps to one bit in row-major order. getRects works on a
 * copy, so the matrix changes only through clearRegion.
 */
package de.belnoza.common.barcode;

import android.graphics.Rect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class BitMatrix {
    /**
     * If the first int is anything else, fromBytes returns null without reading further.
     */
    private static int MAGIC_NUMBER = 0x1;

    private BitSet bits;
    private int width;
    private int height;
    private BarcodeFormat format;

    private BitMatrix(BarcodeFormat format, int width, int height, BitSet bits) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.bits = bits;
    }

    public static BitMatrix fromBytes(byte[] data) {
        BitMatrix result = null;
        if (data.length == 0) {
            return null;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            int magicNumber = buffer.getInt();
            if (magicNumber == MAGIC_NUMBER) {
                int width = buffer.getInt();
                int height = buffer.getInt();

                int formatLength = buffer.getInt();
                byte[] formatBytes = new byte[formatLength];
                buffer.get(formatBytes);
                BarcodeFormat format = BarcodeFormat.fromString(new String(formatBytes));

                int bitArrayLength = buffer.getInt();
                byte[] bitArrayBytes = new byte[bitArrayLength];
                buffer.get(bitArrayBytes);
                // Bits are not checked against width times height; BitSet.get reports false past
                // the last set bit, so a short array reads as cleared modules.
                BitSet bits = toBitSet(bitArrayBytes);
                result = new BitMatrix(format, width, height, bits);
            }
        } catch (BufferUnderflowException e) {
            result = null;
        }
        return result;
    }

    /**
     * Cells are stored row by row: with width 95, cell (3, 1) maps to 1 * 95 + 3 = 98. A cell
     * outside the grid throws IndexOutOfBoundsException.
     */
    private int getIndex(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throwIndexError(x, y, width, height);
        }
        return y * width + x;
    }

    /**
     * Bit n comes from bit n % 8 of byte n / 8, low bit first, so a first byte 0b00000101 sets
     * bits 0 and 2. Shifts stay at 7 or less, so the mask removes any sign extension.
     */
    private static BitSet toBitSet(byte[] array) {
        int nbits = array.length * 8;
        BitSet result = new BitSet(nbits);
        for (int n = 0; n < nbits; n++) {
            int cur = (array[n/8] >>> (n%8)) & 1;
            if (cur == 1) {
                result.set(n);
            }
        }
        return result;
    }

    private static void throwIndexError(int x, int y, int width, int height) {
        throw new IndexOutOfBoundsException(
                "Invalid index " + x + "x" + y + ", dimensions are " + width + "x" + height);
    }

    public boolean isSet(int x, int y) {
        return bits.get(getIndex(x, y));
    }

    public boolean isRegionSet(int left, int top, int right, int bottom) {
        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                if (!isSet(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    public Rect[] getRects() {
        List<Rect> rects = new ArrayList<>();
        // bits.get(0, width * height) yields a new BitSet, so clearing the copy leaves this matrix
        // intact.
        BitMatrix copy = new BitMatrix(format, width, height, bits.get(0, width * height));
        for (int x = 0; x < copy.getWidth(); x++) {
            for (int y = 0; y < copy.getHeight(); y++) {
                if (copy.isSet(x, y)) {
                    int xeLength = 0;
                    int yeLength = 0;
                    boolean xEnded = false;
                    boolean yEnded = false;
                    // Growth alternates between one column right and one row down, each only while
                    // the whole enlarged region stays set. For example, an isolated block 2 wide
                    // and 3 tall at (4, 0) ends with xeLength 1 and yeLength 2.
                    while (!xEnded || !yEnded) {
                        if (!xEnded && x + xeLength + 1 < copy.getWidth() && copy.isRegionSet(x, y, x + xeLength + 1, y + yeLength)) {
                            ++xeLength;
                        } else {
                            xEnded = true;
                        }
                        if (!yEnded && y + yeLength + 1 < copy.getHeight() && copy.isRegionSet(x, y, x + xeLength, y + yeLength + 1)) {
                            ++yeLength;
                        } else {
                            yEnded = true;
                        }

                    }
                    // Rect right and bottom are exclusive, hence the + 1; the example block yields
                    // Rect(4, 0, 6, 3).
                    Rect rect = new Rect(x, y, x + xeLength + 1, y + yeLength + 1);
                    rects.add(rect);
                    // Clearing the block keeps later cells inside it from starting new rects, so
                    // the rects returned never overlap.
                    copy.clearRegion(x, y, x + xeLength, y + yeLength);
                }
            }
        }
        return rects.toArray(new Rect[rects.size()]);
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    /**
     * Bounds are inclusive; this clears cells in this matrix and throws if any cell lies outside
     * the grid.
     */
    public void clearRegion(int xStart, int yStart, int xEnd, int yEnd) {
        for (int x = xStart; x <= xEnd; x++) {
            for (int y = yStart; y <= yEnd; y++) {
                bits.clear(getIndex(x, y));
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
