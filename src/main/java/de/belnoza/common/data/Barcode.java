/*
 * Holds a barcode as a grid of on/off modules in a BitSet, along with its format and size, and
 * converts it to and from a versioned byte array. Each access to a module by (x, y) goes through
 * getInternalPos, which maps the grid row by row and rejects positions outside it. asRects turns
 * the set modules into drawing rectangles. serialize and deserialize share the bit packing and
 * store the format by its constant name.
 */
package de.belnoza.common.data;

import android.graphics.Rect;

import de.belnoza.common.enums.BarcodeFormat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class Barcode {
    /**
     * serialize writes this first, and deserialize accepts only a blob whose first int equals it.
     */
    private static int SERIALIZED_VERSION = 1;
    private BitSet content;
    private BarcodeFormat format;
    private int height;
    private int width;

    public Barcode(BarcodeFormat format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.content = new BitSet(height * width);
    }

    private Barcode(BarcodeFormat format, int width, int height, BitSet content) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.content = content;
    }

    /**
     * Returns null for an empty array and for a version mismatch. It also returns null when the
     * data ends before a declared field is read, because BufferUnderflowException is caught while
     * barcode is still null.
     */
    public static Barcode deserialize(byte[] barcodeBlob) {
        Barcode barcode = null;
        if (barcodeBlob.length != 0) {
            try {
                ByteBuffer byteBuffer = ByteBuffer.wrap(barcodeBlob);
                if (byteBuffer.getInt() == SERIALIZED_VERSION) {
                    int width = byteBuffer.getInt();
                    int height = byteBuffer.getInt();
                    byte[] barcodeFormatBlob = new byte[byteBuffer.getInt()];
                    byteBuffer.get(barcodeFormatBlob);
                    // The name that serialize wrote is fed back through the store-list parser,
                    // whose exact-name lookup returns the same constant for every constant name.
                    BarcodeFormat format = BarcodeFormat.fromStoreListBarcodeString(new String(barcodeFormatBlob));
                    byte[] contentBlob = new byte[byteBuffer.getInt()];
                    byteBuffer.get(contentBlob);
                    BitSet bitSet = byteArrayToBitSet(contentBlob);
                    barcode = new Barcode(format, width, height, bitSet);
                }
            } catch (BufferUnderflowException e) {
            }
            return barcode;
        }
        return null;
    }

    /**
     * Reads bits least significant first within each byte: bit i comes from byte i / 8 at position
     * i % 8, so the byte 0x05 sets bits 0 and 2.
     */
    private static BitSet byteArrayToBitSet(byte[] bytes) {
        BitSet bitSet = new BitSet(bytes.length * 8);
        for (int i = 0; i < bytes.length * 8; i++) {
            int byteNr = i / 8;
            int bit = i % 8;
            boolean bitState = false;
            if (((bytes[byteNr] >>> bit) & 1) == 1) {
                bitState = true;
            }
            if (bitState) {
                bitSet.set(i);
            }
        }
        return bitSet;
    }

    // Covers all set modules with rectangles, growing each one greedily to the right and downwards.
    public Rect[] asRects() {
        int x;
        List<Rect> rects = new ArrayList<>();
        // Works on a copy of the first width*height bits, because taken rectangles are cleared,
        // and this barcode keeps its own modules.
        Barcode copy = new Barcode(this.format, this.width, this.height, this.content.get(0, this.width * this.height));
        int x2 = 0;
        while (x2 < copy.getWidth()) {
            int y = 0;
            while (y < copy.getHeight()) {
                if (!copy.get(x2, y)) {
                    x = x2;
                } else {
                    int maxXSize = 0;
                    int maxYSize = 0;
                    boolean xGrowing = true;
                    boolean yGrowing = true;
                    // Each pass first tries to widen the rectangle by one column, then to lengthen
                    // it by one row, and checks the whole enlarged area each time. A side stops
                    // growing once it would leave the grid or meet a cleared module. For example,
                    // a 2x2 block at (0,0) in a 2x2 grid reaches size 1 and 1 in the first pass.
                    while (true) {
                        if (!xGrowing && !yGrowing) {
                            break;
                        }
                        if (xGrowing && x2 + maxXSize + 1 < copy.getWidth() && copy.isAreaSet(x2, y, x2 + maxXSize + 1, y + maxYSize)) {
                            maxXSize++;
                        } else {
                            xGrowing = false;
                        }
                        if (!yGrowing || y + maxYSize + 1 >= copy.getHeight() || !copy.isAreaSet(x2, y, x2 + maxXSize, y + maxYSize + 1)) {
                            yGrowing = false;
                        } else {
                            maxYSize++;
                        }
                    }
                    // Rect takes exclusive right and bottom edges, hence the +1, while unsetArea
                    // uses inclusive corners: the 2x2 block becomes Rect(0, 0, 2, 2) and clears
                    // (0,0) through (1,1), so later scan positions skip it.
                    rects.add(new Rect(x2, y, x2 + maxXSize + 1, y + maxYSize + 1));
                    copy.unsetArea(x2, y, x2 + maxXSize, y + maxYSize);
                    x = x2;
                }
                y++;
                x2 = x;
            }
            x2++;
        }
        return (Rect[]) rects.toArray(new Rect[rects.size()]);
    }

    public boolean get(int x, int y) {
        return this.content.get(getInternalPos(x, y));
    }

    public BarcodeFormat getFormat() {
        return this.format;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Both corners are inclusive, and the scan stops at the first cleared module. Reaching a
     * position outside the grid throws IndexOutOfBoundsException through getInternalPos.
     */
    public boolean isAreaSet(int x, int y, int x2, int y2) {
        int x_ = x;
        while (x_ <= x2) {
            for (int y_ = y; y_ <= y2; y_++) {
                if (!get(x_, y_)) {
                    return false;
                }
            }
            x_++;
        }
        return true;
    }

    public void print() {
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                if (this.content.get(getInternalPos(x, y))) {
                    System.out.print("X");
                } else {
                    System.out.print("_");
                }
            }
            System.out.println();
        }
    }

    private int getInternalPos(int x, int y) {
        // The index is row-major: in a grid 5 wide, (2, 3) maps to 5 * 3 + 2 = 17. The helper
        // always throws, so its return value is never used.
        if (x < 0 || x >= this.width || y < 0 || y >= this.height) {
            throwIndexOutOfBoundsException(x, y, this.width, this.height);
        }
        return (this.width * y) + x;
    }

    static IndexOutOfBoundsException throwIndexOutOfBoundsException(int x, int y, int width, int height) {
        throw new IndexOutOfBoundsException("Invalid index " + x + "x" + y + ", dimensions are " + width + "x" + height);
    }

    // Layout: version, width, height, format length, format name, content length, content bytes.
    public byte[] serialize() {
        byte[] formatString = this.format.name().getBytes();
        byte[] contentBytes = bitSetToByteArray(this.content);
        // 16 covers the four ints before the format bytes (version, width, height and format
        // length), and 4 covers the content length. Format EAN_8 (5 bytes) with 3 content bytes
        // needs 28 bytes.
        int bufferSize = 16 + formatString.length + 4 + contentBytes.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
        byteBuffer.putInt(SERIALIZED_VERSION);
        byteBuffer.putInt(this.width);
        byteBuffer.putInt(this.height);
        byteBuffer.putInt(formatString.length);
        byteBuffer.put(formatString);
        byteBuffer.putInt(contentBytes.length);
        byteBuffer.put(contentBytes);
        return byteBuffer.array();
    }

    private static byte[] bitSetToByteArray(BitSet contentBitSet) {
        // length() is one past the highest set bit, so trailing cleared modules are not stored.
        // For example, set bits 0 and 9 give two bytes, 0x01 and 0x02, and deserializing restores
        // the same set bits.
        byte[] bytes = new byte[(contentBitSet.length() + 7) / 8];
        for (int i = 0; i < contentBitSet.length(); i++) {
            if (contentBitSet.get(i)) {
                int byteNr = i / 8;
                bytes[byteNr] = (byte) (bytes[byteNr] | (1 << (i % 8)));
            }
        }
        return bytes;
    }

    public void set(int x, int y) {
        this.content.set(getInternalPos(x, y));
    }

    public void unsetArea(int x, int y, int x2, int y2) {
        for (int x_ = x; x_ <= x2; x_++) {
            for (int y_ = y; y_ <= y2; y_++) {
                this.content.clear(getInternalPos(x_, y_));
            }
        }
    }
}
