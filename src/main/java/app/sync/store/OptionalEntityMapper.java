/*
 * An RxJava mapping function that turns an Optional SyncedEntity into a SyncedData for one
 * resource path. A present entity is deserialized with the captured Serializer. An empty Optional
 * and a failed deserialization both fall back to a SyncedData for the same path with null as its
 * second argument, so the result is never null.
 */
package app.sync.store;

import de.belnoza.syncclient.path.ResourcePath;

import java.util.Optional;

import sync.Serializer;
import sync.SyncedData;
import app.sync6.SyncedEntity;

public final class OptionalEntityMapper implements io.reactivex.rxjava3.functions.Function {
    public final SyncedDataStoreImpl owner;
    public final Serializer mapper;
    public final ResourcePath resourcePath;

    public OptionalEntityMapper(SyncedDataStoreImpl syncedDataStoreImpl, Serializer serializer, ResourcePath resourcePath) {
        this.owner = syncedDataStoreImpl;
        this.mapper = serializer;
        this.resourcePath = resourcePath;
    }

    @Override
    public final Object apply(Object input) {
        Optional optional = (Optional) input;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Serializer serializer = this.mapper;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serializer, "$mapper");
        ResourcePath resourcePath = this.resourcePath;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourcePath, "$resourcePath");
        SyncedData syncedData;
        if (optional.isPresent()) {
            Object entity = optional.get();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entity, "it.get()");
            SyncedData deserialize = SyncedDataStoreImpl.deserialize((SyncedEntity) entity, serializer);
            // A null here gets the same fallback as an empty Optional, so downstream code cannot
            // tell a missing entity from one that failed to deserialize.
            if (deserialize == null) {
                return new SyncedData(resourcePath, null);
            }
            syncedData = deserialize;
        } else {
            syncedData = new SyncedData(resourcePath, null);
        }
        return syncedData;
    }
}
