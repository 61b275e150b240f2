/*
 * Keeps a map, guarded by a lock, from a triple of data, resource and transcode classes to a load
 * route. A shared catch-all route stands in for any triple stored without a converter.
 */
package converters;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import decoding.DecodeRoute;
import decoding.LoadRoute;
import keys.ClassTripleKey;
import maps.KeyedMap;
import app.transcode.IdentityTranscoder;

public final class ConverterCache {

    /**
     * A route from Object through Object to Object with one decode route that has no decoders and
     * an identity transcoder. It is built once in the static block and reused for every null put.
     */
    public static final LoadRoute<?, ?, ?> emptyConverter;
    public final KeyedMap<ClassTripleKey, LoadRoute<?, ?, ?>> converters = new KeyedMap<>();
    public final AtomicReference<ClassTripleKey> cachedKey = new AtomicReference<>();

    public final void put(Class<?> dataClass, Class<?> resourceClass,
                          Class<?> transcodeClass, LoadRoute<?, ?, ?> converter) {
        // The map's own monitor is the lock, so concurrent puts for the same triple are serialized
        // and the last one wins.
        synchronized (converters) {
            // a missing converter is stored as the shared empty one
            converters.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass),
                    converter == null ? emptyConverter : converter);
        }
    }

    static {
        emptyConverter = new LoadRoute<>(
                Object.class,
                Object.class,
                Object.class,
                Collections.<DecodeRoute<Object, Object, Object>>singletonList(
                        new DecodeRoute<Object, Object, Object>(
                                Object.class,
                                Object.class,
                                Object.class,
                                Collections.emptyList(),
                                new IdentityTranscoder<>(),
                                null)
                ),
                null);
    }
}
