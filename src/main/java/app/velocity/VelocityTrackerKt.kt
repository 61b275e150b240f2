package app.velocity

import app.net.f1_2
import assetpack.l1_2
import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt
import app.units.t3_2
import z1.x_2

val impulseEnabledState = f1_2.v(false, t3_2.a)

/**
 * Returns a velocity estimate from the data set provided in the arrays, based on the impulse
 * of the samples.
 */
fun calculateImpulseVelocity(
    /**
     * The array of position values.
     */
    data: FloatArray,
    /**
     * The array of corresponding time values. There is no requirement that dt between these
     * values is consistent.
     */
    time: FloatArray,
    /**
     * The number of samples in both arrays.
     */
    dataOffset: Int,
    /**
     * Whether the position values are relative to the most recent sample, which is placed at 0.
     */
    backwards: Boolean
): Float {
    if (dataOffset < 2) {
        // Can't make a decent judgement. Might be empty too.
        return 0f
    }
    var originalT: Float
    if (dataOffset == 2) {
        // No edge case math possible. Degenerate line through data set.
        originalT = time[0] - time[1]
        if (time[0] != time[1]) {
            // Backwards positions are relative to the reference at 0, so only data[0] is used.
            originalT = if (backwards) {
                data[0] / originalT
            } else {
                (data[0] - data[1]) / originalT
            }
        } else {
            // Equal timestamps would divide by zero, so no velocity is reported.
            originalT = 0f
        }
    } else {
        val n = dataOffset - 1
        originalT = 0f
        // Walks from the newest index down; pairs with equal times are skipped to avoid dividing
        // by zero.
        for (i in n downTo 1) {
            val dt = time[i] - time[i - 1]
            if (time[i] == time[i - 1]) {
                continue
            }
            // Velocity implied by the energy so far, v = sign(E) * sqrt(2E) for unit mass; for
            // example, E = 8 gives 4.
            val t = sqrt((abs(originalT) * 2).toDouble()).toFloat() * sign(originalT)
            val v = if (backwards) {
                -data[i - 1] / dt
            } else {
                (data[i] - data[i - 1]) / dt
            }
            // Adds this segment's energy change, |v| * (v - t).
            originalT += abs(v) * (v - t)
            if (i == n) {
                // The first segment starts from rest with t = 0, so halving gives the kinetic
                // energy v|v|/2.
                originalT *= 0.5f
            }
        }
        // Converts the accumulated energy back to a velocity, keeping its sign.
        originalT = sqrt((abs(originalT) * 2).toDouble()).toFloat() * sign(originalT)
    }

    return originalT
}

/**
 * Reuses the object already at index, so steady tracking allocates nothing after the ring fills.
 */
fun addDataPoint(dataPoints: Array<DataPointAtTime?>, index: Int, time: Long, dataPoint: Float) {
    dataPoints[index].let {
        if (it == null) {
            val item = DataPointAtTime()
            item.time = time
            item.dataPoint = dataPoint
            dataPoints[index] = item
        } else {
            it.time = time
            it.dataPoint = dataPoint
        }
    }
}

fun addMovement(tracker: VelocityTracker2D, movement: x_2) {
    if (impulseEnabledState.value) {
        if (l1_2.b(movement)) {
            tracker.resetTracking()
        }
        if (!l1_2.d(movement)) {
            with(tracker) {
                for (historical in movement.c()) {
                    addPosition(historical.a, historical.c)
                }
                addPosition(movement.b, movement.l)
            }
        }
        // When l1_2.d holds and more than 40 ms passed since the previous event, earlier samples
        // are discarded.
        if (l1_2.d(movement) && movement.b - tracker.lastEventTime > 40L)
            tracker.resetTracking()
        // Updated on every movement, so the 40 ms gap is measured from the latest event.
        tracker.lastEventTime = movement.b
    } else {
        // Positions are accumulated as deltas onto currentOffset rather than taken directly.
        var px = movement.g
        if (l1_2.b(movement)) {
            tracker.currentOffset = movement.c
            tracker.resetTracking()
        }
        for (historical in movement.c()) {
            val delta = o1.c_2.f(historical.b, px)
            val offset = o1.c_2.g(tracker.currentOffset, delta)
            tracker.addPosition(historical.a, offset)
            tracker.currentOffset = offset
            // The next delta is measured from this historical sample.
            px = historical.b
        }
        val delta = o1.c_2.f(movement.c, px)
        val offset = o1.c_2.g(tracker.currentOffset, delta)
        tracker.addPosition(movement.b, offset)
        tracker.currentOffset = offset
    }
}

/**
 * Sums over v1's indices, so v2 must be at least as long as v1.
 */
fun dotProduct(v1: FloatArray, v2: FloatArray): Float {
    var result = 0f
    for (i in v1.indices) {
        result += v1[i] * v2[i]
    }
    return result
}

/**
 * Solves a linear least squares problem to obtain a polynomial of at most degree 2 that fits the
 * specified input data as nearly as possible.
 *
 * Writes the coefficients of the solution into [coefficients], starting with the constant
 * coefficient and increasing by one degree in each term.
 *
 * @param pointCount The number of points in this collection. In other words, the size of
 *   xElement and yElement arrays.
 */
fun solvePolynomialCoefficients(
    xElement: FloatArray,
    yElement: FloatArray,
    pointCount: Int,
    coefficients: FloatArray
) {
    // Zero points would give degree -1 and no coefficients.
    require(pointCount != 0) { "At least one point must be provided" }

    // Clamp the degree to the number of points.
    val degree = if (2 >= pointCount) pointCount - 1 else 2
    val numCoefficients = degree + 1

    // Row j holds the j-th power of every x value.
    val vectors = Array(numCoefficients) { FloatArray(pointCount) }
    for (i in 0 until pointCount) {
        vectors[0][i] = 1f
        for (j in 1 until numCoefficients) {
            // Each power is built from the previous one: 1, x, x².
            vectors[j][i] = vectors[j - 1][i] * xElement[i]
        }
    }

    // Orthonormal rows q and upper triangular r, so that the rows of vectors equal r' * q.
    val q = Array(numCoefficients) { FloatArray(pointCount) }
    val r = Array(numCoefficients) { FloatArray(numCoefficients) }

    // Gram-Schmidt orthonormalization.
    for (j in 0 until numCoefficients) {
        val qj = q[j]
        val vector = vectors[j]
        for (i in 0 until pointCount) {
            qj[i] = vector[i]
        }
        for (k in 0 until j) {
            val qk = q[k]
            val dot = dotProduct(qj, qk)
            for (i in 0 until pointCount) {
                // Removes the component along each earlier orthonormal row.
                qj[i] -= qk[i] * dot
            }
        }

        val norm = sqrt(dotProduct(qj, qj))
        // A near-zero norm means this power adds nothing new, for example with all x values equal.
        if (norm < 1e-6f) {
            throw IllegalArgumentException("" +
                    "Vectors are linearly dependent or zero so no solution. " +
                    "TODO(jdoe), actually determine what this means")
        }

        val inverseNorm = 1f / norm
        for (i in 0 until pointCount) {
            qj[i] *= inverseNorm
        }

        val rj = r[j]
        for (k in 0 until numCoefficients) {
            // The lower triangle stays zero, so r is upper triangular.
            rj[k] = if (k < j) 0f else dotProduct(qj, vectors[k])
        }
    }

    // Solves Ax = Q'b for x, using back substitution, where A is the original vector matrix of
    // coefficients found in the V array and b is the dependent variable.
    for (j in numCoefficients - 1 downTo 0) {
        // j is the row, k is the column.
        coefficients[j] = dotProduct(q[j], yElement)
        // Higher coefficients are already solved because j runs downward.
        for (k in numCoefficients - 1 downTo j + 1) {
            coefficients[j] -= r[j][k] * coefficients[k]
        }
        // r[j][j] equals the norm checked above, so this never divides by a value below 1e-6.
        coefficients[j] /= r[j][j]
    }
}
