/*
 * Checks EncodedBarcode's row-by-row bit indexing, its bounds check and its inclusive region test.
 */
package barcode2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.BitSet

class EncodedBarcodeTest {

    private fun barcode(vararg set: Int) = EncodedBarcode(4, 3, BitSet().apply { set.forEach { set(it) } })

    @Test
    fun indexesModulesRowByRow() {
        // Column 1, row 2 gives 2 × 4 + 1 = 9, so each row holds four modules.
        assertEquals(9, barcode().index(1, 2))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun rejectsCoordinatesOutsideTheGrid() {
        // x = 4 is one past the last column.
        barcode().index(4, 0)
    }

    @Test
    fun regionIsSetOnlyWhenEveryModuleInBothInclusiveCornersIsSet() {
        // modules (1,0) (2,0) (1,1) (2,1)
        val code = barcode(1, 2, 5, 6)
        assertTrue(code.isRegionSet(1, 0, 2, 1))
        // Widening to column 3 adds modules 3 and 7, and both are clear.
        assertFalse(code.isRegionSet(1, 0, 3, 1))
    }
}
