/*
 * One migration step whose apply returns a Boolean and may throw IOException.
 */
package de.belnoza.migration

import java.io.IOException

interface Patch {

    @Throws(IOException::class)
    fun apply(): Boolean

}
