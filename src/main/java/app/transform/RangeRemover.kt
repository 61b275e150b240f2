/*
 * Deletes count characters starting at position and returns null when the text is too short. RIGHT
 * trims the text before the deletion and trims the result again.
 */
package app.transform

import app.barcode2.DeleteTransformation
import input.transform.ForwardOnlyTransformer

class RangeRemover(transformation: DeleteTransformation) : ForwardOnlyTransformer {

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

        // position counts from the start of the text in both directions. For example, "ABCDEF"
        // with position 1 and count 2 passes 6 ≥ 3. leftHalf is "A", and rightHalf is "BCDEF"
        // minus two characters, so the result is "ADEF".
        if (inputLength.length >= config.location.position + config.count) {
            var leftHalf: String = inputLength.substring(0 until config.location.position)
            var rightHalf: String = inputLength.substring(config.location.position until inputLength.length)
                .substring(config.count)

            val output = leftHalf + rightHalf
            return when (config.location.direction) {
                Direction.LEFT -> {
                    output
                }
                Direction.RIGHT -> {
                    output.trim()
                }
            }
        }
        return null
    }


}
