/*
 * Writes a Boolean as a named JSON field. A null val throws on unboxing before the name is
 * written.
 */
package app.schema;

import json.JsonWriter2;

import java.io.IOException;

public final class FieldWriter {
    public static void writeFields(Boolean val, JsonWriter2 writer, String name, ModelJsonAdapters adapters) throws IOException {
        boolean value = val;
        writer.name(name);
        writer.value(value);
    }
}
