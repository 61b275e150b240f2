package app.region;

import kotlin.jvm.internal.Intrinsics;
import app.core.kotlin.collections.EmptyFieldMap;
import app.functions.ThrowingRunnable;
import app.model.EnabledRegion;
import app.model.Region2;
import app.sync.resources.JsonBodyConverters;

import sync.SyncedData;

/**
 * Records one region as enabled in the synced data store when run.
 */
public final class RegionLoadTask implements ThrowingRunnable {
    public final RegionRepositoryImpl repository;
    public final Region2 region;

    public RegionLoadTask(RegionRepositoryImpl regionRepositoryImpl, Region2 region) {
        this.repository = regionRepositoryImpl;
        this.region = region;
    }

    @Override
    public final void run() {
        Region2 region = this.region;
        RegionRepositoryImpl regionRepositoryImpl = this.repository;
        Intrinsics.checkNotNullParameter(regionRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(region, "$region");
        // Each run saves a new EnabledRegion under a freshly created collection path, with an
        // empty field map.
        regionRepositoryImpl.dataStore.save(new SyncedData(regionRepositoryImpl.collectionPath.createPath(), new EnabledRegion(region, EmptyFieldMap.INSTANCE)), JsonBodyConverters.ENABLED_REGION);
    }
}
