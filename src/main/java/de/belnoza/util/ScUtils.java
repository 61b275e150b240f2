/*
 * Small null-tolerant helpers: an equality test where two nulls match, and a list printer.
 */
package de.belnoza.util;

import java.util.List;

public class ScUtils {

    /**
     * Two nulls are equal and one null is not; otherwise obj1's equals decides.
     */
    public static boolean equalsSave(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }

        return obj1.equals(obj2);
    }

    /**
     * A list holding 1 and null gives [1, <null>]; an empty list gives []; a null list gives
     * <null>.
     */
    public static <T> String debugList(List<T> list) {
        if (list == null) {
            return "<null>";
        } else {
            String ret = "[";
            for (int i = 0; i < list.size(); i++) {
                T obj = list.get(i);
                ret += obj == null ? "<null>" : obj.toString();
                if (i < list.size() - 1) {
                    ret += ", ";
                }
            }
            ret += "]";
            return ret;
        }
    }

}
