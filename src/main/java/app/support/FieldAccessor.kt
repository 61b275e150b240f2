package app.support

import android.graphics.Typeface
import app.gs1.FieldAccessException
import app.units.q3_2
import java.lang.reflect.Field

/**
 * Helper class used to provide type safe access to fields using reflection.
 * If you want to look for some kind of Voodoo in the code, look here
 */
open class FieldAccessor {

    /**
     * The field that we want to access.
     */
    val field: Any

    /**
     * The object that contains the field.
     */
    val target: Any?

    /**
     * The type that the field should hold.
     */
    val fieldType: Any?

    /**
     * Creates an object uses to easily access fields using reflection.
     */
    constructor(target: Any?, field: Field, fieldType: Class<*>) {
        // Reflective form: field is a Field, target the object holding it (null for a static
        // field), fieldType the expected Class.
        this.target = target
        this.field = field
        this.fieldType = fieldType
    }

    /**
     * Remembers the current value of [replacementTarget], linked to an optional [fieldAccessor2].
     */
    constructor(replacementTarget: q3_2<*>, fieldAccessor2: FieldAccessor?) {
        // In this form field holds the tracked q3_2, target its value at this moment, and
        // fieldType the next accessor or null. Only typeface and isStale fit such an instance; the
        // Field and Class casts in getValue and setValue throw ClassCastException.
        this.target = replacementTarget.value
        this.field = replacementTarget
        this.fieldType = fieldAccessor2
    }

    /**
     * Returns the remembered value as a [Typeface].
     */
    fun typeface(): Typeface = target as Typeface

    /**
     * Whether the tracked value changed since it was remembered, here or further along the chain.
     */
    fun isStale(): Boolean {
        // Compared by reference, so a new but equal value still counts as a change.
        if ((field as q3_2<*>).value === target) {
            val next = fieldType as FieldAccessor?
            if (next == null || !next.isStale()) {
                // Fresh only when this link is unchanged and so is every later one.
                return false
            }
        }
        return true
    }

    /**
     * Gets the value of the field on the target.
     */
    fun getValue(): Any? {
        try {
            // Class.cast throws for a value of another type. That, like any access failure, is
            // rethrown as FieldAccessException with the cause kept.
            return (fieldType as Class<*>).cast((field as Field)[target])
        } catch (ex: Exception) {
            throw FieldAccessException(
                String.format(
                    "Failed to get value of field %s of type %s on object of type %s",
                    (field as Field).name,
                    (target?.javaClass ?: (field as Field).declaringClass).name,
                    (fieldType as Class<*>).name
                ),
                ex
            )
        }
    }

    /**
     * Sets the value of the field on the target to the value provided.
     */
    fun setValue(value: Any?) {
        // The value's type is not checked first; a value the field cannot hold ends up in the
        // wrapped exception.
        try {
            (field as Field)[target] = value
        } catch (ex: Exception) {
            throw FieldAccessException(
                String.format(
                    "Failed to set value of field %s of type %s on object of type %s",
                    (field as Field).name,
                    (target?.javaClass ?: (field as Field).declaringClass).name,
                    (fieldType as Class<*>).name
                ),
                ex
            )
        }
    }
}
