/*
 * Groups type converters into named lists and answers which target types can be reached from a
 * source type. Callers get a list with listFor and add entries to it. findConverters then scans
 * every list, in the order each key was first requested, under the same lock.
 */
package converters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transform.TypeConverter;

public final class ConverterRegistry {

    public static final class ConverterEntry<T, R> {
        public final TypeConverter<T, R> converter;
        public final Class<T> fromType;
        public final Class<R> toType;

        public ConverterEntry(Class<T> fromType, Class<R> toType, TypeConverter<T, R> converter) {
            this.fromType = fromType;
            this.toType = toType;
            this.converter = converter;
        }
    }

    public final HashMap<String, List<ConverterEntry<?, ?>>> listsByKey;

    public final ArrayList<String> orderedKeys;

    public ConverterRegistry() {
        this.orderedKeys = new ArrayList<>();
        this.listsByKey = new HashMap<>();
    }

    /**
     * Creates an empty list on the first request for a key and records that key's position. The
     * live list is returned, so entries added to it later are seen by findConverters.
     */
    public final synchronized List<ConverterEntry<?, ?>> listFor(String key) {
        if (!this.orderedKeys.contains(key)) {
            this.orderedKeys.add(key);
        }

        List<ConverterEntry<?, ?>> existingList = this.listsByKey.get(key);

        if (existingList == null) {
            existingList = new ArrayList<>();
            this.listsByKey.put(key, existingList);
        }

        return existingList;
    }

    /**
     * Example: an entry from Object to String matches a query from Integer to CharSequence. String
     * is then added once, even if several lists hold such entries.
     */
    public final synchronized ArrayList findConverters(Class fromClass, Class toClass) {
        // target types of entries that accept fromClass and produce a subtype of toClass
        ArrayList matchingTypes = new ArrayList<>();

        for (String key : orderedKeys) {
            List<ConverterEntry<?, ?>> converters = listsByKey.get(key);
            if (converters == null) continue;

            for (ConverterEntry entry : converters) {
                if (entry.fromType.isAssignableFrom(fromClass) &&
                        toClass.isAssignableFrom(entry.toType) &&
                        !matchingTypes.contains(entry.toType)) {

                    matchingTypes.add(entry.toType);
                }
            }
        }
        
        return matchingTypes;
    }
}
