package app.ui.animation

import a80.f_2
import ui.units.m_2

// Builds a transform that applies the given function to the height of a size and keeps its width.
internal val IntSizeTransform = { op: (Int) -> Int ->
    { size: m_2 ->
        val packed = size.a
        // The packed long keeps the width in its upper 32 bits and the height in its lower 32
        // bits, and only the height goes through op.
        val height = (packed and 0xffffffffL).toInt()
        m_2(f_2.b((packed shr 32).toInt(), op(height)))
    }
}
