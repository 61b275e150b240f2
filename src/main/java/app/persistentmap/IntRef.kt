/*
 * Mutable Int holder; toString appends the hex hash code to tell instances apart.
 */
package app.persistentmap

public class IntRef(public var element: Int = 0) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
