/*
 * Combines two Boolean inputs into one, true when either is true.
 */
package app.api

import b50.b_2

internal object BooleanOrCombiner : b_2<Boolean, Boolean, Boolean>
{
    override fun apply(t1: Boolean, t2: Boolean): Boolean
    {
        return t1 || t2
    }
}
