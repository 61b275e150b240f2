/*
 * Represents a sync collection as an ordered list of path segments, none of which may contain a
 * slash. It renders to a slash-delimited string, can be extended into longer collection paths, and
 * creates ResourcePath children. It can be passed through a Parcel as a plain string list.
 */
package de.belnoza.syncclient.path

import android.os.Parcel
import android.os.Parcelable
import paths.SyncPath
import java.util.UUID

/**
 * As a data class, two paths are equal exactly when their segment lists are equal.
 */
public data class CollectionPath(val pathSegments: List<String>) : SyncPath, Parcelable {

    constructor(vararg pathSegments: String) : this(pathSegments.toList())

    init {
        for (segment in pathSegments) {
            // Rejecting slashes keeps asString unambiguous; empty segments are still accepted.
            if (segment.contains("/")) {
                throw IllegalArgumentException("Each path segment must be by itself: $segment")
            }
        }
    }

    override fun asString(): String {
        // The empty case is handled separately, because joinToString with both a prefix and a
        // postfix would produce "//". For example, ["a","b"] renders as "/a/b/".
        return if (pathSegments.isEmpty()) "/" else pathSegments.joinToString(separator = "/", prefix = "/", postfix = "/")
    }

    /**
     * Returns a new path and leaves this one unchanged; the new segments are validated by the init
     * block, so a slash in any of them throws.
     */
    public fun appendSegments(vararg appendedSegments: String): CollectionPath {
        val allSegments = ArrayList<String>(pathSegments.size + appendedSegments.size)
        allSegments.addAll(pathSegments)
        allSegments.addAll(appendedSegments.toList())
        return CollectionPath(allSegments)
    }

    public fun resource(resourceId: String): ResourcePath {
        return ResourcePath(this, resourceId)
    }

    public fun randomResource(): ResourcePath {
        // The id is a random UUID string, which never contains a slash, so it always passes
        // ResourcePath's check.
        return resource(UUID.randomUUID().toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(pathSegments)
    }

    public companion object {

        @JvmField public val CREATOR: Parcelable.Creator<CollectionPath> = CollectionPathCreator()
    }

    class CollectionPathCreator : Parcelable.Creator<CollectionPath> {

        override fun createFromParcel(parcel: Parcel): CollectionPath {
            // Reads back the list that writeToParcel wrote; the !! throws NullPointerException if
            // the parcel held a null list.
            return CollectionPath(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<CollectionPath?> {
            return arrayOfNulls(size)
        }

    }

}
