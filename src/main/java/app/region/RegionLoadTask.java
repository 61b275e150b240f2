/*
 * Stores a region as enabled when run as an Action. Each run writes an EnabledRegion record for
 * the given region through the repository's data store, under the ENABLED_REGIONS resource.
 */
package app.region;

import kotlin.jvm.internal.Intrinsics;
import app.model.EnabledRegion;
import app.model.Region2;
import app.sync.resources.SyncResources;

import sync.SyncedData;

public final class RegionLoadTask implements io.reactivex.rxjava3.functions.Action {
    public final RegionRepositoryImpl repository;
    public final Region2 region;

    public RegionLoadTask(RegionRepositoryImpl regionRepositoryImpl, Region2 region) {
        this.repository = regionRepositoryImpl;
        this.region = region;
    }

    @Override
    public final void run() {
        // The repository and region are fixed at construction, so repeated runs store the same
        // region again as separate records.
        Region2 region = this.region;
        RegionRepositoryImpl regionRepositoryImpl = this.repository;
        Intrinsics.checkNotNullParameter(regionRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(region, "$region");
        // Each run saves a new EnabledRegion under a new random resource of the collection, with an
        // empty field map.
        regionRepositoryImpl.getDataStore().save(new SyncedData(regionRepositoryImpl.getCollectionPath().randomResource(), new EnabledRegion(region, kotlin.collections.MapsKt.emptyMap())), SyncResources.ENABLED_REGIONS);
    }
}
