/*
 * Combines two booleans into a Pair, keeping the first input first, and returns it as Any.
 */
package giftcard4

import b50.b_2

object BooleanPairCombiner : b_2<Boolean, Boolean, Any> {
    override fun apply(input1: Boolean, input2: Boolean): Any {
        return Pair(input1, input2)
    }
}
