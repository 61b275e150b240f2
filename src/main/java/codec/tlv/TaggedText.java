/*
 * Holds a tagged text value made from the first length bytes of a buffer. The bytes are decoded as
 * UTF-8 and also kept as a separate copy, so later writes to the caller's array don't change it.
 * The constructor throws IllegalArgumentException for any tag that ExtractorStrategy.isValidTag
 * rejects.
 */
package codec.tlv;

import extractors.ExtractorStrategy;

import checks.ArgumentChecks;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TaggedText extends TaggedValue {
    public final byte[] bytes;
    public final int tag;
    public final String text;

    public TaggedText(byte[] data, int length, int tag) {
        if (ExtractorStrategy.isValidTag(tag)) {
            this.tag = tag;
            this.text = new String(data, 0, length, StandardCharsets.UTF_8);
            this.bytes = Arrays.copyOfRange(data, 0, length);
            return;
        }
        throw new IllegalArgumentException(ArgumentChecks.message(tag, "Invalid tag value "));
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final int getTag() {
        return this.tag;
    }
}
