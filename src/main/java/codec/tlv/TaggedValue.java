/*
 * Base class for values that carry a tag and text. It builds equality, hashing and the string
 * forms from getTag and getText alone.
 */
package codec.tlv;

import org.json.JSONObject;

public abstract class TaggedValue extends DataValue {
    public abstract byte[] getBytes();

    public abstract String getText();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue taggedValue = (TaggedValue) obj;
        // Equality compares only the tag and the text. Two values whose getBytes results differ
        // but whose text is the same are equal.
        if (getTag() != taggedValue.getTag() || !getText().equals(taggedValue.getText())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return getText().hashCode() + ((getTag() + 1) * 1337);
    }

    @Override // codec.tlv.DataValue
    public final String toJsonString() {
        // JSONObject.quote escapes a forward slash as \/, and the replacement turns each one back
        // into a plain /.
        return JSONObject.quote(getText()).replaceAll("\\\\/", "/");
    }

    @Override // codec.tlv.DataValue
    public final String toIndentedString(int indent) {
        return toString();
    }

    @Override
    public final String toString() {
        String json = toJsonString();
        int tag = getTag();
        // Tag -1 prints only the JSON string. Any other tag wraps it, so tag 24 with text a gives
        // 24("a").
        if (tag == -1) {
            return json;
        }
        return tag + "(" + json + ")";
    }
}
