package de.belnoza.syncclient.data

import de.belnoza.syncclient.path.ResourcePath
import unnamed.bap

/**
 * Mapping the data to a maybe. The sync data is a maybe if the data field is nullable. If it
 * is null an empty maybe is returned
 */
fun <T> SyncedData<T?>.maybe(): bap<SyncedData<T>> {
    // Reuses eliminateNull so the value keeps its path; null data takes the no-argument a()
    // branch.
    return bap.a { val xx = eliminateNull(); if (xx != null) it.a(xx) else it.a() }
}

/**
 * Unwraps the data into a maybe. If the data is null an empty maybe is returned
 */
fun <T> SyncedData<T?>.unwrapMaybe(): bap<T> {
    // Unlike maybe, this drops the path and keeps only the value.
    return bap.a { xx -> if (data != null) xx.a(data) else xx.a() }
}

/**
 * Maps the data to a strongly typed not nullable value.
 * If the data is null null is returned.
 */
fun <T> SyncedData<T?>.eliminateNull(): SyncedData<T>? {
    // Null data yields null rather than a SyncedData holding null.
    return data?.let { SyncedData(path, it) }
}

/**
 * Creates a syncedData class by calling the constructor of the synced data class
 */
fun <T: Any> ResourcePath.withData(data: T): SyncedData<T> = SyncedData<T>(this, data)
