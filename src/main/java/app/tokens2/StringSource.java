/*
 * Extends StringStore with getValue(), which returns a single string.
 */
package app.tokens2;

public interface StringSource extends StringStore {

    String getValue();
}
