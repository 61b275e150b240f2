/*
 * Holds one mutable value of any type, null allowed, set at construction.
 */
package util.persistent

class ValueHolder(value: Any?) {
	var value: Any? = null

	init {
		this.value = value
	}
}
