/*
 * Declares a single readiness check that implementers answer with true or false.
 */
package app.conditions

interface Condition {
    fun isReady(): Boolean
}
