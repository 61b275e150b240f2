/*
 * Declares a one-method contract for anything that supplies an Int on demand.
 */
package counter

interface IntProvider {
    fun value(): Int
}
