/*
 * Picks transcoders for a source and target class from a list of registered entries. Both lookups
 * first treat a source already assignable to the target as needing no conversion, then scan the
 * entries in list order; both methods are synchronized on the registry.
 */
package app.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {
    /**
     * Holds TranscoderEntry objects; list order decides which entry wins when several match.
     */
    public final ArrayList transcoders = new ArrayList();

    public final synchronized <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        // A source that is already a subtype of the target, such as ArrayList for List, gets the
        // identity transcoder with no search.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (Transcoder<Z, R>) IdentityTranscoder.IDENTITY;
        }

        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
            // An entry matches when it accepts a supertype of the source and produces a subtype of
            // the target; for example, an entry from List matches an ArrayList source. The first
            // match is returned.
            if (entry.sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.resultClass)) {
                return entry.transcoder;
            }
        }

        // Unlike getTranscodeTypes, which returns an empty list, finding no match is an error
        // here.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    public final synchronized ArrayList getTranscodeTypes(Class resourceClass, Class transcodeClass) {
        ArrayList result = new ArrayList();

        if (transcodeClass.isAssignableFrom(resourceClass)) {
            result.add(transcodeClass);
            // In the identity case only the target class itself is returned, even if registered
            // entries would also match.
            return result;
        }

        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
            // Collects each distinct result class of the matching entries in first-seen order;
            // with no match the list stays empty.
            if (entry.sourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(entry.resultClass)
                    && !result.contains(entry.resultClass)) {
                result.add(entry.resultClass);
            }
        }

        return result;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resultClass;
        public final Transcoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass, Class<R> resultClass, Transcoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resultClass = resultClass;
            this.transcoder = transcoder;
        }
    }
}
