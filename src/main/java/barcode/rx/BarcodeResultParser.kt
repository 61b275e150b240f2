/*
 * Runs the native grayscale scan on a raw frame and decodes the returned byte buffer into scanner
 * result objects, one per barcode. The buffer is walked with a single running index: after the
 * header check comes a barcode count, then for each barcode a sub-result count, then for each
 * sub-result an identifier, a length field and a payload. Recognised identifiers copy the payload
 * into fields of the result object. Every payload, recognised or not, is then skipped by its
 * length so the index lands on the next entry. A null native result or a buffer without the header
 * gives an empty list.
 */
package barcode.rx

import android.graphics.PointF
import com.lormebex.BarcodeScanner
import io.reactivex.functions.Function
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * utility parser to extract barcodes from [ScanLock.RawScan]
 */
object BarcodeResultParser : Function<ScanLock.RawScan, Iterable<BarcodeScanner.a_2>> {

    override fun apply(o: ScanLock.RawScan): Iterable<BarcodeScanner.a_2> {
        var resultBytes = BarcodeScanner.MWBscanGrayscaleImage(o.data, o.width, o.height) ?: return listOf()
        val resultList = mutableListOf<BarcodeScanner.a_2>()
        // result buffer starts with the "MWR" header
        if (resultBytes[0].toInt() == 77 && resultBytes[1].toInt() == 87 && resultBytes[2].toInt() == 82) {
            // Byte 3 is skipped, the barcode count sits at offset 4, and the first barcode's data
            // starts at offset 5.
            var byteIndex = 4
            val barcodesCount = resultBytes[byteIndex]
            byteIndex += 1
            for (b in 0 until barcodesCount) {
                val result = BarcodeScanner.a_2()
                val subresultsCount = resultBytes[byteIndex]
                byteIndex += 1
                for (s in 0 until subresultsCount) {
                    val identifier = resultBytes[byteIndex]
                    // The second byte says how many bytes sit between it and the two-byte length,
                    // so the length is read at offsets prefix + 2 and prefix + 3 from the
                    // identifier.
                    val textLengthPrefix = resultBytes[byteIndex + 1]
                    val textLengthSuffix = resultBytes[textLengthPrefix + byteIndex + 3]
                    // Little-endian 16-bit length: a low byte of 0x10 and a high byte of 0x01 give
                    // 1 * 256 + 16 = 272. Masking with 0xFF stops bytes above 127 from turning
                    // negative.
                    val textLength =
                        (0xFF and textLengthSuffix.toInt()) * 256 + (0xFF and resultBytes[textLengthPrefix + byteIndex + 2].toInt())
                    // Moves past the identifier, the prefix byte, the skipped bytes and both
                    // length bytes, landing on the first payload byte.
                    byteIndex = byteIndex + textLengthPrefix + 4
                    var i: Int
                    // identifier is the field type code of this sub result
                    when (identifier.toInt()) {
                        1 -> {
                            // Copies the payload byte by byte into a new array of exactly
                            // textLength bytes, stored in b.
                            result.b = ByteArray(textLength)
                            i = 0
                            while (i < textLength) {
                                result.b.set(i, resultBytes[byteIndex + i])
                                i++
                            }
                        }
                        2 -> {
                            // Decodes the payload with the platform default charset.
                            result.a = String(resultBytes, byteIndex, textLength)
                        }
                        3 -> {
                            // Reads the first four payload bytes as a little-endian int, whatever
                            // textLength says.
                            result.c = ByteBuffer.wrap(resultBytes, byteIndex, 4).order(
                                ByteOrder.LITTLE_ENDIAN).int
                        }
                        4 -> {
                            result.d = ByteBuffer.wrap(resultBytes, byteIndex, 4).order(
                                ByteOrder.LITTLE_ENDIAN).int
                        }
                        6 -> {
                            // Stored as true only when the four-byte value is exactly 1.
                            result.e = ByteBuffer.wrap(resultBytes, byteIndex, 4).order(
                                ByteOrder.LITTLE_ENDIAN).int == 1
                        }
                        7 -> {
                            val pointsCoordinates = FloatArray(8)
                            i = 0
                            while (i < 8) {
                                pointsCoordinates[i] = ByteBuffer.wrap(resultBytes, byteIndex + i * 4, 4).order(
                                    ByteOrder.LITTLE_ENDIAN).float
                                i++
                            }
                            val points = arrayOfNulls<PointF>(4)
                            i = 0
                            while (i < 4) {
                                points[i] = PointF()
                                points[i]!!.x = pointsCoordinates[i * 2]
                                points[i]!!.y = pointsCoordinates[i * 2 + 1]
                                i++
                            }
                            val tl = PointF()
                            val tr = PointF()
                            val br = PointF()
                            val bl = PointF()
                            tl.x = pointsCoordinates[0]
                            tl.y = pointsCoordinates[1]
                            tr.x = pointsCoordinates[2]
                            tr.y = pointsCoordinates[3]
                            br.x = pointsCoordinates[4]
                            br.y = pointsCoordinates[5]
                            bl.x = pointsCoordinates[6]
                            bl.y = pointsCoordinates[7]
                        }
                        8 -> {
                            ByteBuffer.wrap(resultBytes, byteIndex, 4).order(
                                ByteOrder.LITTLE_ENDIAN).int
                        }
                        9 -> {
                            ByteBuffer.wrap(resultBytes, byteIndex, 4).order(
                                ByteOrder.LITTLE_ENDIAN).int
                        }
                        10 -> {
                            val strRaw = String(resultBytes, byteIndex, textLength)
                        }
                    }
                    // Advancing by the declared length after every case keeps the index aligned,
                    // even for identifiers the when ignores.
                    byteIndex += textLength
                }
                resultList.add(result)
            }
        }
        return resultList
    }
}
