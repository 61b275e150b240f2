/*
 * Decodes one grayscale frame with MWBscanGrayscaleImage and unpacks the returned bytes into one
 * BarcodeScanner.a_2 record per barcode. The buffer holds a header, a barcode count, and then, for
 * each barcode, a property count followed by length-prefixed properties. Each property is copied
 * into a record field according to its id. A null buffer or a wrong header gives an empty list.
 */
package barcode.scan

import android.graphics.PointF

import b50.n_2

import barcode.scan.RawScanHolder.RawScan

import com.lormebex.BarcodeScanner

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ScanResultParser<T, R> : n_2<RawScan, Iterable<BarcodeScanner.a_2>> {

    companion object {
        val instance = ScanResultParser<Any, Any>()
    }

    override fun apply(rawScan: RawScan): Iterable<BarcodeScanner.a_2> {
        val barcodes = BarcodeScanner.MWBscanGrayscaleImage(rawScan.data, rawScan.width, rawScan.height)
            ?: return emptyList()
        val ret = arrayListOf<BarcodeScanner.a_2>()
        // the result buffer starts with the "MWR" marker
        if (barcodes[0].toInt() != 0x4D || barcodes[1].toInt() != 0x57 || barcodes[2].toInt() != 0x52) return ret
        // Byte 4 holds the barcode count; byte 3 is never read, and the records start at index 5.
        val barcodesCount = barcodes[4]
        var idx = 5
        for (i in 0 until barcodesCount) {
            val barcodeResult = BarcodeScanner.a_2()
            // Each record begins with a one-byte property count, and idx then walks the properties
            // in order.
            val propertiesCount = barcodes[idx++]
            for (j in 0 until propertiesCount) {
                // Each property is laid out as an id byte, a name-length byte, the name bytes, two
                // value-length bytes and then the value.
                val propId = barcodes[idx]
                val propLength = barcodes[idx + 1]
                // value length is stored little-endian after the property name
                val propValueLength =
                        ((barcodes[idx + 3 + propLength].toInt() and 0xFF) * 256) +
                                (barcodes[idx + 2 + propLength].toInt() and 0xFF)
                // The value follows the id byte, the name-length byte, the name and the two length
                // bytes, hence the 4.
                val propValueIdx = idx + propLength + 4
                val coords = FloatArray(8)
                // Ids 1, 2, 3, 4 and 6 set the record fields b, a, c, d and e; all other ids leave
                // the record unchanged.
                when (propId.toInt()) {
                    1 -> {
                        barcodeResult.b = ByteArray(propValueLength)
                        for (k in 0 until propValueLength) barcodeResult.b[k] = barcodes[propValueIdx + k]
                    }
                    2 -> barcodeResult.a = String(barcodes, propValueIdx, propValueLength)
                    3 -> barcodeResult.c =
                            ByteBuffer.wrap(barcodes, propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    4 -> barcodeResult.d =
                            ByteBuffer.wrap(barcodes, propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    // e is true only when the stored little-endian int equals exactly 1.
                    6 -> barcodeResult.e =
                            ByteBuffer.wrap(barcodes, propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN).int == 1
                    7 -> {
                        for (k in 0..7) coords[k] =
                                ByteBuffer.wrap(barcodes, k * 4 + propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN)
                                        .float

                        val points = arrayOfNulls<PointF>(4)
                        for (k in 0..3) {
                            points[k] = PointF()
                            points[k]!!.x = coords[k * 2]
                            points[k]!!.y = coords[k * 2 + 1]
                        }

                        val topLeft = PointF()
                        val topRight = PointF()
                        val bottomRight = PointF()
                        val bottomLeft = PointF()
                        topLeft.x = coords[0 * 2]
                        topLeft.y = coords[0 * 2 + 1]
                        topRight.x = coords[1 * 2]
                        topRight.y = coords[1 * 2 + 1]
                        bottomRight.x = coords[2 * 2]
                        bottomRight.y = coords[2 * 2 + 1]
                        bottomLeft.x = coords[3 * 2]
                        bottomLeft.y = coords[3 * 2 + 1]
                    }
                    8 -> ByteBuffer.wrap(barcodes, propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    9 -> ByteBuffer.wrap(barcodes, propValueIdx, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    10 -> String(barcodes, propValueIdx, propValueLength)
                }
                // For example, a 4-byte name with length bytes 0x10 then 0x01 gives a value length
                // of 16 + 256 = 272, so the value starts at idx + 8 and the next property at idx +
                // 280.
                idx += propLength + propValueLength + 4
            }
            ret.add(barcodeResult)
        }
        return ret
    }
}
