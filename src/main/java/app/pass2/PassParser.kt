/*
 * Parses raw pass bytes into a Pass, declaring ZipException for malformed archive data.
 */
package app.pass2

import java.util.zip.ZipException

interface PassParser {
    @Throws(ZipException::class)
    fun parse(passData: ByteArray): Pass

}
