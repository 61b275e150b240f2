/*
 * Exposes camera, location and storage permission state as Flowable feeds, plus hooks to refresh
 * each one.
 */
package de.belnoza.services.permissions

import io.reactivex.Flowable

interface PermissionService {
    val cameraPermissionFeed: Flowable<Boolean>
    val locationPermissionFeed: Flowable<Boolean>
    val storagePermissionFeed: Flowable<Boolean>


    fun onCameraPermissionChanged()
    fun onLocationPermissionChanged()
    fun onStoragePermissionChanged()
}
