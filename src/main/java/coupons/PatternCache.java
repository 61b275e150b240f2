/*
 * Caches compiled regular expressions by their source string, so each string is compiled once
 * while its entry stays in the cache. Reads and writes both lock the LruCache object itself.
 */
package coupons;

import androidx.datastore.preferences.protobuf.CapacityHelper;

import java.util.regex.Pattern;

public final class PatternCache
{
    public final LruCache<String, Pattern> patternCache;

    public PatternCache(final int maxSize) {
        final LruCache lruCache = new LruCache<>();
        lruCache.maxSize = maxSize;
        lruCache.map = new LruMap(lruCache, CapacityHelper.computeCapacity(maxSize, 4, 3, 1));
        this.patternCache = lruCache;
    }

    /**
     * The lookup is done under the cache's lock, but compiling happens outside it. Two threads
     * that both miss may each compile the pattern, and the later put replaces the earlier one. An
     * invalid pattern throws PatternSyntaxException from Pattern.compile, and nothing is stored.
     */
    public final Pattern getPattern(final String s) {
        final LruCache<String, Pattern> patternCache = this.patternCache;
        Object cached;
        synchronized (patternCache) {
            cached = patternCache.map.get(s);
        }
        Pattern value = (Pattern) cached;
        if (value == null) {
            value = Pattern.compile(s);
            this.patternCache.put(s, value);
        }
        return value;
    }

    public static final class LruCache<K, V>
    {
        public LruMap map;
        public int maxSize;

        /**
         * Synchronizing on the instance shares one monitor with the lookup block in getPattern.
         */
        public final synchronized void put(final Object key, final Pattern pattern) {
            this.map.put(key, pattern);
        }
    }
}
