package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.AbstractMap;

/**
 * This class encodes UPC-E barcodes.
 */
public final class UpcEEncoder extends GuardedEncoder {

    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format,
                                 int width, int height, AbstractMap hints) throws WriterException {
        if (format != BarcodeFormat.UPC_E) {
            throw new IllegalArgumentException("Can only encode UPC_E, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public final boolean[] encodeContents(String contents) {
        if (contents.length() != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + contents.length());
        }

        // Character 0 is never drawn; it and the last character only pick the parity.
        int checkDigit = Integer.parseInt(contents.substring(7, 8));
        int parity = UpcETables.parityPatterns[checkDigit];
        if (contents.charAt(0) == '1') {
            // Number system 1 uses the inverse of the system-0 parity.
            parity ^= 0x3F;
        }
        int pos = 0;
        // 51 modules: start guard 3, six digits of 7 each, end guard 6.
        boolean[] result = new boolean[51];
        pos += appendPattern(result, pos, EanTables.startPattern, true);
        for (int i = 1; i <= 6; i++) {
            int digit = Integer.parseInt(contents.substring(i, i + 1));
            // Bit 5 belongs to the first digit; a set bit adds 10, selecting the second pattern
            // set. In number system 0, check digit 0 sets it for digits 1 to 3.
            if ((parity >> (6 - i) & 1) == 1) {
                digit += 10;
            }
            pos += appendPattern(result, pos, EanTables.digitPatterns[digit], false);
        }
        appendPattern(result, pos, EanTables.endPattern, false);
        return result;
    }

}
