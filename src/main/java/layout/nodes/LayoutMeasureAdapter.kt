/*
 * Fills the three AlignmentLinesCalculator hooks for o_2 nodes by delegation:
 * calculatePositionInParent returns s1(constraints), getAlignmentLinesMap returns
 * m0().alignmentLines(), and getPositionFor returns V(alignmentLine).
 */
package layout.nodes

import androidx.compose.ui.node.o_2
import layout.measure.AlignmentGuide

class LayoutMeasureAdapter(pass: AlignmentLinesOwner) : AlignmentLinesCalculator(pass) {
    override fun calculatePositionInParent(node: o_2, constraints: Long): Long {
        return node.s1(constraints)
    }

    override fun getAlignmentLinesMap(node: o_2): Map<AlignmentGuide, Int> {
        return node.m0().alignmentLines()
    }

    override fun getPositionFor(node: o_2, alignmentLine: AlignmentGuide): Int {
        return node.V(alignmentLine)
    }
}
