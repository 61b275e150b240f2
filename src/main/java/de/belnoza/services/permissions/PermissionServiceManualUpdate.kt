/*
 * Tracks camera, location and storage permission state for a Context, each held in a
 * BehaviorSubject seeded with a check made at construction. Nothing is watched automatically:
 * callers must invoke the matching on...Changed method, for example after a permission request
 * returns, which re-checks the permission and pushes the result. Each feed turns its subject into
 * a Flowable that keeps only the latest value under backpressure and suppresses repeated values.
 */
package de.belnoza.services.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.crashlytics.android.Crashlytics
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class PermissionServiceManualUpdate(private val ctx: Context) : PermissionService {

    /**
     * Seeding with the current value lets a new subscriber receive the present state immediately.
     */
    private val locationPermissionSubject = BehaviorSubject.createDefault(checkLocationPermission())
    private val cameraPermissionSubject = BehaviorSubject.createDefault(checkCameraPermission())
    private val storagePermissionSubject = BehaviorSubject.createDefault(checkStoragePermission())

    /**
     * Each access builds a new Flowable; because of distinctUntilChanged, a change call that finds
     * the same state emits nothing new.
     */
    override val cameraPermissionFeed: Flowable<Boolean> get() = cameraPermissionSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
    override val locationPermissionFeed: Flowable<Boolean> get() = locationPermissionSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
    override val storagePermissionFeed: Flowable<Boolean> get() = storagePermissionSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

    override fun onCameraPermissionChanged() {
        cameraPermissionSubject.onNext(checkCameraPermission())
    }

    override fun onLocationPermissionChanged() {
        locationPermissionSubject.onNext(checkLocationPermission())
    }

    override fun onStoragePermissionChanged() {
        storagePermissionSubject.onNext(checkStoragePermission())
    }

    private fun checkLocationPermission(): Boolean {
        // Either fine or coarse location counts as granted.
        return checkPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun checkCameraPermission(): Boolean {
        return checkPermission(ctx, Manifest.permission.CAMERA)
    }

    private fun checkStoragePermission(): Boolean {
        // Storage counts as granted only when both read and write are granted.
        return checkPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                checkPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun checkPermission(context: Context, permission: String): Boolean {
        var result = false

        // any failure of the check is reported and treated as not granted
        try {
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (th: Throwable) {
            Crashlytics.logException(th)
        }

        return result
    }

}
