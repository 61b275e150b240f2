/*
 * Identifies a single resource as a collection path plus an id that contains no slash. Its string
 * form and its parcel layout both put the collection first and then the id.
 */
package de.belnoza.syncclient.path

import android.os.Parcel
import android.os.Parcelable
import paths.SyncPath

public data class ResourcePath(val collection: CollectionPath, val id: String) : SyncPath, Parcelable {

    init {
        if (id.contains("/")) {
            throw IllegalArgumentException("No valid id: " + id)
        }
    }

    /**
     * The collection string already ends with a slash, so ["a","b"] with id "c" gives "/a/b/c".
     */
    override fun asString(): String = collection.asString() + id
    public fun toCollectionPath(): CollectionPath {
        // Turns the id into a further segment, giving the collection path ["a","b","c"] for the
        // example above.
        return collection.appendSegments(id)
    }

    override fun toString(): String = asString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The collection's segment list is written before the id; createFromParcel reads them back
        // in the same order, so the two must stay in step.
        collection.writeToParcel(out, flags)
        out.writeString(id)
    }

    companion object {

        @JvmField public val CREATOR: Parcelable.Creator<ResourcePath> = ResourcePathCreator()
    }

    class ResourcePathCreator : Parcelable.Creator<ResourcePath> {

        override fun createFromParcel(parcel: Parcel): ResourcePath {
            // The collection must be read first to advance the parcel to the id; the !! throws
            // NullPointerException on a null id.
            return ResourcePath(collection = CollectionPath.CREATOR.createFromParcel(parcel),
                    id = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResourcePath?> {
            return arrayOfNulls(size)
        }
    }
}
