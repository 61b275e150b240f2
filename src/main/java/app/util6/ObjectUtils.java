/*
 * Provides a null-tolerant equality check and a small helper that renders an object as its simple
 * class name followed by braces around entries, in the order they were added.
 */
package app.util6;

import java.util.ArrayList;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        // Two nulls are equal, and a null is never equal to a non-null. Otherwise the first
        // object's equals decides.
        return first == second || (first != null && first.equals(second));
    }

    public static final class ToStringHelper {
        public final ArrayList entries;
        public final Object object;

        public ToStringHelper(Object obj) {
            Checks.checkNotNull(obj);
            this.object = obj;
            this.entries = new ArrayList();
        }

        @Override
        public final String toString() {
            // Example: for an object of class Foo with entries "a=1" and "b=2", the output is
            // Foo{a=1, b=2}; no entries give Foo{}.
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.object.getClass().getSimpleName());
            sb.append('{');
            ArrayList arrayList = this.entries;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) arrayList.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }

        public final void add(Object value, String name) {
            // The argument order is value first, then name. A null value is turned into the text
            // null by String.valueOf.
            this.entries.add(androidx.appcompat.widget.l_2.a(name, "=", String.valueOf(value)));
        }
    }
}
