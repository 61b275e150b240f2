/*
 * Fills in defaults for a surface and passes it to i0_2.a. Seven parameters get dirty slots, and
 * the call is skipped when all of them report unchanged. Otherwise, omitted shape, colors, border
 * and elevation are resolved from the composer, a resource color and fixed values. The restart
 * lambda captures the resolved values, not the caller's arguments.
 */
package app.ui.compose

import de.belnoza.belnoza.R
import app.graphics.r2_2
import app.util2.i0_2
import app.util2.m5_2
import app.util2.n0_2
import app.util2.n5_2
import app.util2.o0_2
import app.units.a2_2
import app.units.c2_2

fun BorderedSurface(
    modifier: androidx.compose.ui.e_2?,
    shape: r2_2?,
    color: Long,
    contentColor: Long,
    border: d0.o_2?,
    elevation: Float,
    content: n60.p_2<in w0.k_2, in Int, z50.z_2>,
    composer: w0.k_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer: w0.m_2 = composer.p(-200911936)
    val defaultModifier = defaults and 1
    var currentModifier: androidx.compose.ui.e_2?
    if (defaultModifier != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 0xe) == 0) {
        currentModifier = modifier
        dirty = (if (restartComposer.H(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
    }
    var currentShape: r2_2?
    if ((changed and 0x70) == 0) {
        val shapeFlag: Int
        if ((defaults and 2) == 0) {
            currentShape = shape
            shapeFlag = if (restartComposer.H(shape)) 32 else 16
        } else {
            currentShape = shape
            // With defaults flag 2, H is not consulted and the slot is set to 16, the same value H
            // false would give.
            shapeFlag = 16
        }
        dirty = dirty or shapeFlag
    } else {
        currentShape = shape
    }
    var currentColor = color
    if ((changed and 0x380) == 0) {
        // The && stops before j when defaults flag 4 is set, so an omitted color always counts as
        // 128.
        val colorFlag = if ((defaults and 4) == 0 && restartComposer.j(color)) 256 else 128
        dirty = dirty or colorFlag
    }
    var currentContentColor = contentColor
    if ((changed and 0x1c00) == 0) {
        val contentColorFlag = if ((defaults and 8) == 0 && restartComposer.j(contentColor)) 2048 else 1024
        dirty = dirty or contentColorFlag
    }
    var currentBorder: d0.o_2?
    if ((changed and 0xe000) == 0) {
        val borderFlag: Int
        if ((defaults and 0x10) == 0) {
            currentBorder = border
            borderFlag = if (restartComposer.H(border)) 16384 else 8192
        } else {
            currentBorder = border
            borderFlag = 8192
        }
        dirty = dirty or borderFlag
    } else {
        currentBorder = border
    }
    var currentElevation = elevation
    val defaultElevation = defaults and 0x20
    if (defaultElevation != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.g(elevation)) 131072 else 65536)
    }
    // content has no default value, yet defaults flag 0x40 still marks its slot 0x180000
    // (1572864).
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 1572864
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.l(content)) 1048576 else 524288)
    }
    // Nothing changed and the composer allows skipping.
    if ((dirty and 0x2db6db) == 599186 && restartComposer.s()) {
        // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, the low flag of each of the seven
        // slots, and 0x2db6db extends ActionButton's mask to all seven.
        restartComposer.x()
    } else {
        restartComposer.v0()
        // With bit 0 of changed set and g0() false, the passed values are kept as they are; only
        // the dirty slots of defaulted shape, color, contentColor and border are cleared.
        if ((changed and 1) != 0 && !restartComposer.g0()) {
            restartComposer.x()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (defaultModifier != 0) {
                currentModifier = androidx.compose.ui.e_2.a_2.b
            }
            if ((defaults and 2) != 0) {
                currentShape = (restartComposer.I(n5_2.a_5) as m5_2).b
                // Each resolved default zeroes its slot in dirty, since the value forwarded is no
                // longer the caller's argument.
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 4) != 0) {
                currentColor = (restartComposer.I(o0_2.a_5) as n0_2).h()
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                // contentColor is derived from currentColor, so this must follow the color step:
                // with flags 4 and 8, it is computed from the resolved default color.
                currentContentColor = o0_2.b(currentColor, restartComposer)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                currentBorder = com.bumptech.glide.manager.f_2.c(
                    i2.b_2.a(R.color.material_border_light_color, restartComposer), 1)
                dirty = dirty and 0xe000.inv()
            }
            // Elevation becomes 0f but keeps its dirty slot, unlike the other defaults.
            if (defaultElevation != 0) {
                currentElevation = 0f
            }
        }
        restartComposer.X()
        // The OR of the seven slot masks equals dirty and 0x3ffffe: every slot stays in place, and
        // bit 0 and bits above 21 are dropped.
        i0_2.a(currentModifier, currentShape, currentColor, currentContentColor, currentBorder, currentElevation, content,
            restartComposer,
            (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty) or
                (0x70000 and dirty) or (dirty and 0x380000), 0)
    }
    val scope: a2_2? = restartComposer.a0()
    if (scope != null) {
        val restartModifier = currentModifier
        val restartShape = currentShape
        val restartColor = currentColor
        val restartContentColor = currentContentColor
        val restartBorder = currentBorder
        val restartElevation = currentElevation
        scope.d = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                BorderedSurface(restartModifier, restartShape, restartColor, restartContentColor, restartBorder,
                    restartElevation, content, innerComposer, c2_2.a(changed or 1), defaults)
                return z50.z_2.a
            }
        }
    }
}
