/*
 * Draws a drag shadow by pointing a shared draw scope at the platform canvas, running the caller's
 * drawing block, and then putting the scope's earlier values back. The shadow size comes from
 * packedSize and is converted through density, and the touch point is the center of that size.
 */
package app.draganddrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

import app.graphics.w_2
import app.graphics.x_2

import app.graphics2.a_2
import app.graphics2.g_2

import ui.units.c_2
import ui.units.d_2
import ui.units.n_2

internal class ComposeDragShadow(
    density: d_2,
    private val packedSize: Long,
    private val drawBlock: g_2.() -> Unit,
) : View.DragShadowBuilder() {
    private val density: c_2 = density

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = a_2()
        val layoutDirection = n_2.Ltr
        val composeCanvas = x_2.a
        val previousCanvas = w_2().also { it.a = canvas }
        val finalCanvas = drawScope.a

        val previousDensity = finalCanvas.a
        val previousLayoutDirection = finalCanvas.b
        val previousCanvasContent = finalCanvas.c
        val previousSize = finalCanvas.d
        // The four fields of drawScope.a are saved first and restored after the block, so the
        // scope is left as it was found. Here it gets the density, left-to-right layout, the
        // wrapped canvas and packedSize.
        finalCanvas.a = density
        finalCanvas.b = layoutDirection
        finalCanvas.c = previousCanvas
        finalCanvas.d = packedSize

        previousCanvas.e()
        drawScope.drawBlock()
        previousCanvas.q()
        finalCanvas.a = previousDensity
        finalCanvas.b = previousLayoutDirection
        finalCanvas.c = previousCanvasContent
        finalCanvas.d = previousSize
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val width = o1.f_2.d(packedSize)
        val height = o1.f_2.b(packedSize)

        outShadowSize.set(
            density.H0(density.l0(width)),
            density.H0(density.l0(height)),
        )

        // Integer halves of the size; a 101 by 50 shadow is touched at (50, 25).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2)
    }
}
