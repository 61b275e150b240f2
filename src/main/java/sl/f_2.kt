/*
 * Copies a collection's elements into an array, in the manner of Collection.toArray without and
 * with a target array. Both use size only as a starting capacity, and the iterator decides the
 * real count. The array grows by about half when more elements arrive and is trimmed when fewer
 * do.
 */
@file:JvmName("f_2")

package sl

@JvmField
val a: Array<Any?> = arrayOfNulls(0)

@dl.a_2
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Empty input returns the shared empty array a, not a new one.
    if (size == 0) return a
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        array[i++] = iterator.next()
        if (i >= array.size) {
            if (!iterator.hasNext()) return array
            // For example, size 4 with six elements: after the fourth, (4*3+1) ushr 1 gives 6, so
            // the copy holds all six.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            array = array.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) return array.copyOf(i)
        }
    }
}

@dl.a_2
fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // A too-small target is replaced by a new array of the same component type, so the caller's
    // element type is kept.
    var result: Array<Any?> =
        if (size <= array.size) array
        else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // overflow
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                return if (result === array) {
                    // The caller's array is reused, so a null after the last element marks where
                    // the copied elements end.
                    array[i] = null // null-terminate
                    array
                } else result.copyOf(i)
            }
        }
    }
}
