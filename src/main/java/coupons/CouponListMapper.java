/*
 * Serves two unrelated jobs, chosen by the constructor: with a coupon service it maps a list of
 * synced coupons to one combined load result, and with the no-argument constructor it checks
 * inputs against cached regular expressions. The single cache field is cast to whichever type the
 * called method needs. So apply needs the service constructor and matchesRegex the no-argument
 * one, and the wrong pairing throws ClassCastException.
 */
package coupons;

import app.selvevio.FenceBuilder;

import collections.Collections2;
import collections.EmptyList;

import app.coupon.AlreLinFilter;
import app.alrelin.AlreLinServiceImpl;

import app.functions.ThrowingFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

import metadata.PatternDescription;

import resources.ResourceConverters;

import results.LoadResult;

import sync.SyncedData;

public final class CouponListMapper implements ThrowingFunction
{
    // Holds either the coupon service or a pattern cache, depending on the constructor used.
    public final Object cache;

    /**
     * Instances built here support apply only.
     */
    public CouponListMapper(final AlreLinServiceImpl cache) {
        this.cache = cache;
    }

    /**
     * An empty pattern returns false without touching the cache. Otherwise the result is true only
     * when the whole input matches, because lookingAt alone would also accept a match on a prefix.
     */
    public boolean matchesRegex(final CharSequence input, final PatternDescription description) {
        final String b = description.pattern;
        boolean b2 = false;
        if (b.length() == 0) {
            return false;
        }
        final Matcher matcher = ((PatternCache)this.cache).getPattern(b).matcher(input);
        boolean b3 = b2;
        if (matcher.lookingAt()) {
            b3 = b2;
            if (matcher.matches()) {
                b3 = true;
            }
        }
        return b3;
    }

    @Override
    public Object apply(final Object o) {
        final List list = (List)o;
        Intrinsics.checkNotNullParameter(list, "couponList");
        LoadResult loadResult;
        // An empty coupon list yields a result of the empty list without reading the store.
        if (list.isEmpty()) {
            loadResult = LoadResult.of(EmptyList.INSTANCE);
        }
        else {
            final Iterable iterable = (Iterable)list;
            final ArrayList list2 = new ArrayList(Collections2.sizeOrDefault(iterable));
            for (final SyncedData syncedData : (Iterable<SyncedData>) iterable) {
                final AlreLinServiceImpl couponServiceImpl = (AlreLinServiceImpl)this.cache;
                couponServiceImpl.getClass();
                // For each coupon, the "state" child of its resource path is read with the
                // user-coupon-state converter, and the read result is mapped through a
                // FenceBuilder that carries the coupon. Each mapped result is added to the list in
                // input order.
                list2.add(couponServiceImpl.syncedDataStore.read(syncedData.path.resourcePath().child("state"), ResourceConverters.userCouponState).map(new FenceBuilder(1, syncedData)));
            }
            // The per-coupon results are merged into one LoadResult using the shared
            // AlreLinFilter.
            loadResult = LoadResult.combine(list2, AlreLinFilter.instance);
        }
        return loadResult;
    }

    /**
     * Builds a cache of up to 100 patterns, for use by matchesRegex.
     */
    public CouponListMapper() {
        this.cache = new PatternCache(100);
    }
}
