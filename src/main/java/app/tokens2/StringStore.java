/*
 * Query-only string lookup by key, with key iteration and a byte[] form.
 */
package app.tokens2;

import java.util.Iterator;

public interface StringStore {

    boolean contains(String key);

    String lookup(String key);

    Iterator<String> keyIterator();

    byte[] toBytes();
}
