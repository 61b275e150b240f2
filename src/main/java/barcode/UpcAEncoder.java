/*
 * Turns a UPC-A request into an EAN-13 request and hands it to the held Ean13Writer, which draws
 * the matrix. An 11-digit input first gets its check digit computed and appended, a 12-digit input
 * is passed on as given, and any other length is rejected.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.AbstractMap;

/**
 * This class encodes UPC-A barcodes, by prepending a zero and forwarding to EAN-13.
 */
public final class UpcAEncoder implements Writer {
    public final Ean13Writer ean13Writer = new Ean13Writer();

    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int
            width, int height, AbstractMap hints) throws WriterException {
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
        }
        int length = contents.length();
        // Verify correct length
        if (length == 11) {
            // Compute check digit
            int sum = 0;
            for (int i = 0; i < 11; i++) {
                int digit = contents.charAt(i) - '0';
                // Even indexes (the 1st, 3rd, ... digit) weigh 3 and odd ones weigh 1, so for
                // 03600029145 the sum is 3 × 14 + 16 = 58.
                sum += (i % 2 == 0) ? digit * 3 : digit;
            }
            // Subtracting from 1000 keeps the left operand non-negative for digit input, since the
            // sum is at most 207. For a sum of 58 this gives 942 % 10 = 2, so the code becomes
            // 036000291452.
            contents = strings.StringBuilders.create(contents).append((1000 - sum) % 10).toString();
        } else if (length != 12) {
            throw new IllegalArgumentException(
                    "Requested contents should be 11 or 12 digits long, but got " + contents.length());
        }
        contents = text.StringPadder.prepend("0", contents);
        return ean13Writer.encode(contents, BarcodeFormat.EAN_13, width, height, hints);
    }

}
