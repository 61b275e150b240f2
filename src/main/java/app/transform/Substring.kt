/*
 * Keeps count characters starting at position and drops the rest. It returns null when the text is
 * shorter than position plus count, and RIGHT trims before and after.
 */
package app.transform

import app.barcode2.KeepTransformation
import input.transform.ForwardOnlyTransformer

class Substring(transformation: KeepTransformation) : ForwardOnlyTransformer {

    private val config = transformation

    override fun transform(text: String): String? {
        val inputLength = when (config.location.direction) {
            Direction.LEFT -> {
                text
            }
            Direction.RIGHT -> {
                text.trim()
            }
        }
        var outputLength: String? = null

        // For example, "ABCDEF" with position 2 and count 3 passes 6 ≥ 5; from index 2 the text is
        // "CDEF", and its first three characters give "CDE".
        if (inputLength.length >= config.location.position + config.count) {

            var rightPart: String = inputLength.substring(config.location.position until inputLength.length)
            outputLength = rightPart.substring(0, config.count)
            outputLength = when (config.location.direction) {
                Direction.LEFT -> {
                    outputLength
                }
                Direction.RIGHT -> {
                    outputLength.trim()
                }
            }
        }
        return outputLength
    }

}
