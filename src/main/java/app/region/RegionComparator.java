/*
 * Orders region entries for display. The Airline region comes first, then enabled entries before
 * disabled ones. Remaining ties are ordered by comparing the localized region names with the
 * repository's Collator. The repository supplies the Context and Collator used for names.
 */
package app.region;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.model.Region2;

import java.util.Comparator;

public final class RegionComparator implements Comparator {
    public final RegionRepositoryImpl repository;

    public RegionComparator(RegionRepositoryImpl regionRepositoryImpl) {
        this.repository = regionRepositoryImpl;
    }

    @Override
    public final int compare(Object first, Object second) {
        RegionEntry regionEntry = (RegionEntry) first;
        RegionEntry otherEntry = (RegionEntry) second;
        RegionRepositoryImpl regionRepositoryImpl = this.repository;
        Intrinsics.checkNotNullParameter(regionRepositoryImpl, "this$0");
        // Two Airline entries are equal. Checking this first keeps the next two checks from
        // returning opposite answers for the same pair.
        if (Intrinsics.areEqual(regionEntry.getRegion(), Region2.Airline.Companion.getInstance()) && Intrinsics.areEqual(otherEntry.getRegion(), Region2.Airline.Companion.getInstance())) {
            return 0;
        }
        // Airline sorts ahead of everything: compare(x, airline) gives 1 and compare(airline, x)
        // gives -1.
        if (Intrinsics.areEqual(otherEntry.getRegion(), Region2.Airline.Companion.getInstance())) {
            return 1;
        }
        if (Intrinsics.areEqual(regionEntry.getRegion(), Region2.Airline.Companion.getInstance())) {
            return -1;
        }
        if (regionEntry.getEnabled() != otherEntry.getEnabled()) {
            // The arguments are swapped so that enabled comes first. If the first entry is enabled
            // and the second is not, Boolean.compare(false, true) gives -1.
            return Boolean.compare(otherEntry.getEnabled(), regionEntry.getEnabled());
        }
        Context context = regionRepositoryImpl.getContext();
        // Names are resolved through string resources, so the order follows the device locale and
        // collation rules rather than raw string order.
        String name = context.getString(regionEntry.getAssets().getName());
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        String otherName = context.getString(otherEntry.getAssets().getName());
        Intrinsics.checkNotNullExpressionValue(otherName, "getString(...)");
        return regionRepositoryImpl.getCollator().compare(name, otherName);
    }
}
