/*
 * A Canvas whose drawing, clipping, transform and state operations all throw
 * UnsupportedOperationException. It keeps no state, so calls on it have no order to follow. The
 * Rect-based overloads pass the rectangle's four edges to the coordinate overloads, which then
 * throw.
 */
package app.graphics2

import app.geometry.Rect
import app.graphics.Brush
import app.graphics.Canvas
import app.graphics.Image
import app.graphics.Paint
import app.graphics.Path

class StubCanvas : Canvas {
    /**
     * save, restore and saveLayer all throw, so no save stack exists. Callers cannot pair a save
     * with a restore on this canvas.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun saveLayer(bounds: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Each transform call (translate, scale, rewind, concat) throws before it reads its arguments.
     * So no transform is ever stored.
     */
    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float) {
        throw UnsupportedOperationException()
    }

    override fun rewind() {
        throw UnsupportedOperationException()
    }

    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    /**
     * Both clip shapes, rectangle and path, throw whatever blend mode or path operation is passed.
     */
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, blendMode: Int) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(rect: Rect, blendMode: Int) {
        // The rectangle is split into left, top, right and bottom and passed on. So the exception
        // comes from the four-coordinate overload.
        clipRect(rect.left, rect.top, rect.right, rect.bottom, blendMode)
        // Not reached: the call above always throws.
        throw NullPointerException()
    }

    override fun clipPath(path: Path, pathOperation: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(rect: Rect, brush: Brush) {
        // This unpacks the rectangle into its edges and forwards it with the same brush. The
        // exception is raised by the overload it calls.
        drawRect(rect.left, rect.top, rect.right, rect.bottom, brush)
        // Not reached: the call above always throws.
        throw NullPointerException()
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Image drawing throws before any packed offset or size argument is read.
     */
    override fun drawImage(image: Image, topLeft: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(
        image: Image,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The center is passed packed into a Long and is never unpacked, because the method throws
     * first.
     */
    override fun drawCircle(radius: Float, center: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * The path-building calls lineTo, cubicTo and close throw like the drawing calls.
     */
    override fun lineTo(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override fun cubicTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun close() {
        throw UnsupportedOperationException()
    }

    override fun drawLine(from: Long, to: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

}
