package de.belnoza.util;

import de.belnoza.services.logging.Lg;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ByteHelper {

    /**
     * Falls back to defValue when no known header matches or reading fails. A null array throws
     * rather than returning defValue.
     */
    public static String guessContentType(final byte[] imgArr, String defValue) {
        String res = null;
        try {
            // BufferedInputStream supports mark, so the null return for unmarked streams does not
            // occur from here.
            res = guessContentTypeFromStream(new BufferedInputStream(new ByteArrayInputStream(imgArr)));
        } catch (IOException e) {
            Lg.e("Could not guess content type");
        }
        if (res == null) res = defValue;
        Lg.d("Guessed mime-type: " + res);
        return res;
    }

    /**
     * Inspects at most the first 11 bytes and rewinds, leaving the stream unconsumed.
     */
    private static String guessContentTypeFromStream(BufferedInputStream is) throws IOException {
        // If marking isn't supported, return null
        if (!is.markSupported())
            return null;

        String str = null;                // Assume unknown format

        // Read the first bytes of the stream and reset
        is.mark(12);
        // Past the end read returns -1, so arrays shorter than a header simply match nothing.
        int c1 = is.read();
        int c2 = is.read();
        int c3 = is.read();
        int c4 = is.read();
        int c5 = is.read();
        int c6 = is.read();
        int c7 = is.read();
        int c8 = is.read();
        int c9 = is.read();
        int c10 = is.read();
        int c11 = is.read();
        // The mark limit of 12 covers the 11 reads, so reset reliably returns to the start.
        is.reset();

        /*
         * Use the first bytes of the file as the "magic
         * number" to determine its format. The magic numbers are the
         * first bytes which are constant.
         */
        if (c1 == 'G' && c2 == 'I' && c3 == 'F' && c4 == '8')
            str = "image/gif";
        else if (c1 == '#' && c2 == 'd' && c3 == 'e' && c4 == 'f')
            str = "image/x-bitmap";
        else if (c1 == '!' && c2 == ' ' && c3 == 'X' && c4 == 'P' && c5 == 'M' && c6 == '2')
            str = "image/x-pixmap";
        else if (c1 == 137 && c2 == 80 && c3 == 78 && c4 == 71 && c5 == 13 && c6 == 10 && c7 == 26 && c8 == 10)
            str = "image/png";
        else if (c1 == 255 && c2 == 216 && c3 == 255) {
            // Within this header family, only these fourth-byte variants are recognised; others
            // stay null.
            if (c4 == 224) {
                str = "image/jpeg";
            } else if (c4 == 225 && c7 == 'E' && c8 == 'x' && c9 == 'i' && c10 == 'f' && c11 == 0) {
                str = "image/jpeg";
            } else if (c4 == 238) {
                str = "image/jpg";
            }
        }

        return str;
    }

}
