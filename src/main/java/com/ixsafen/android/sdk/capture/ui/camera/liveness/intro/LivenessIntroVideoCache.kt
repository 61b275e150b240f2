/*
 * Caches one video as a fixed-name file in the app's files directory, with Rx streams to save,
 * read back and remove it.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import android.content.Context
import com.ixsafen.android.sdk.capture.utils.saveFile
import io.reactivex.Observable
import java.io.File
import java.io.FileNotFoundException
import okhttp3.ResponseBody

internal open class LivenessIntroVideoCache(private val context: Context) {

    private val cachedVideoFile by lazy {
        File(context.filesDir, "IXSAFEN_LIVENESS_INTRO.mp4")
    }

    open fun delete(): Observable<Boolean> {
        // The file is removed when delete() is called, not on subscribe; a missing file counts as
        // success.
        return Observable.just(if (cachedVideoFile.exists()) cachedVideoFile.delete() else true)
    }

    open fun get(): Observable<File> {
        // Completes without emitting when no file is cached.
        return if (cachedVideoFile.exists()) Observable.just(cachedVideoFile) else Observable.empty()
    }

    @Throws(FileNotFoundException::class)
    open fun put(responseBody: ResponseBody): Observable<File> {
        return responseBody.saveFile(cachedVideoFile)
    }
}
