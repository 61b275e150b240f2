/*
 * Extends yl.c_2 with c, which returns a Java Class object.
 */
package sl

interface d_2 : yl.c_2 {
    fun c(): Class<*>
}
