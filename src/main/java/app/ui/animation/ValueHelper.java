/*
 * appendFlag adds true or false and then a character. immutableCopy snapshots a map into a new
 * read-only HashMap, so later edits to the source map do not show through.
 */
package app.ui.animation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValueHelper {
    public static String appendFlag(StringBuilder sb, boolean flag, char suffix) {
        sb.append(flag);
        sb.append(suffix);
        return sb.toString();
    }

    public static Map immutableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }
}
