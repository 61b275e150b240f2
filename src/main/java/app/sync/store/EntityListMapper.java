/*
 * An RxJava mapping function that turns a list of SyncedEntity objects into a list of SyncedData.
 * It deserializes each entity with the captured Serializer through
 * SyncedDataStoreImpl.deserialize.
 */
package app.sync.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import sync.Serializer;
import sync.SyncedData;
import app.sync6.SyncedEntity;

public final class EntityListMapper implements io.reactivex.rxjava3.functions.Function {
    public final SyncedDataStoreImpl owner;
    public final Serializer mapper;

    public EntityListMapper(SyncedDataStoreImpl syncedDataStoreImpl, Serializer serializer) {
        this.owner = syncedDataStoreImpl;
        this.mapper = serializer;
    }

    @Override
    public final Object apply(Object entities) {
        // The input must be a List, and each element must be a SyncedEntity, or the casts throw
        // ClassCastException.
        List list = (List) entities;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Serializer serializer = this.mapper;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serializer, "$mapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "entities");
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            SyncedData deserialize = SyncedDataStoreImpl.deserialize((SyncedEntity) it.next(), serializer);
            // Entities that deserialize to null are dropped, so the result can be shorter than the
            // input. An empty input gives an empty ArrayList.
            if (deserialize != null) {
                arrayList.add(deserialize);
            }
        }
        return arrayList;
    }
}
