/*
 * Combines two booleans with OR; a null argument throws through !!.
 */
package payment

object BooleanOrCombiner : Fk.b_2<Boolean, Boolean, Boolean> {

    override fun apply(t: Boolean?, u: Boolean?): Boolean {
        val first = t!!
        return u!! || first
    }

}
