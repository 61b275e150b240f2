/*
 * Strict UTF-8 conversion: decoding throws on bad input instead of substituting characters, and
 * encoding returns the string's UTF-8 bytes.
 */
package utf8;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class Utf8Codec {
    public static final CodingErrorAction reportAction = CodingErrorAction.REPORT;

    /**
     * Decodes the buffer's remaining bytes, marking first and resetting afterwards so the position
     * is unchanged and the caller can read the bytes again. Malformed or unmappable input throws
     * R8.b_2 with code 1007, and in that case reset is skipped and the position is not restored.
     */
    public static String decodeUtf8(ByteBuffer byteBuffer) throws R8.b_2 {
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
        CodingErrorAction action = reportAction;
        decoder.onMalformedInput(action);
        decoder.onUnmappableCharacter(action);
        try {
            ((Buffer) byteBuffer).mark();
            String text = decoder.decode(byteBuffer).toString();
            ((Buffer) byteBuffer).reset();
            return text;
        } catch (CharacterCodingException e) {
            throw new R8.b_2(1007, e);
        }
    }

    public static byte[] encodeUtf8(String text) {
        try {
            // Every Java platform must support UTF-8, so this catch serves only to satisfy the
            // checked exception, which is rethrown unchecked.
            return text.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
