/*
 * Declares the file operations that storage code calls through this interface. Each operation
 * accepts a nullable File. DEFAULT supplies a SystemFileSystem, and another implementation can be
 * passed in its place.
 */
package app.storage

import streams.BackgroundPermissionLambda
import streams.PassService
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun openReader(file: File?): PassService

    @Throws(FileNotFoundException::class)
    fun openWriter(file: File?): BackgroundPermissionLambda

    @Throws(IOException::class)
    fun delete(file: File?)

    fun exists(file: File?): Boolean

    @Throws(IOException::class)
    fun move(from: File?, to: File?)

    @Throws(IOException::class)
    fun mkdirs(file: File?)

    @Throws(FileNotFoundException::class)
    fun openStream(file: File?): BackgroundPermissionLambda

    fun length(file: File?): Long

    companion object {
        /**
         * A single instance is created when the companion is first loaded and is shared by all
         * users of DEFAULT.
         */
        val DEFAULT: FileSystem = SystemFileSystem()
    }
}
