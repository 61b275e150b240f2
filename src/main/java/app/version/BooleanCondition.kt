/*
 * Declares a single no-argument check returning a Boolean, for implementers to define.
 */
package app.version

interface BooleanCondition {
    fun apply(): Boolean
}
