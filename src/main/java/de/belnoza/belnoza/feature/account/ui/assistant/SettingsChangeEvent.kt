/*
 * Declares a sealed event type extending o_2, whose OnSettingsChanged subtype carries no data.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.datastore.preferences.protobuf.o_2

public sealed class SettingsChangeEvent private constructor() : o_2() {

    public class OnSettingsChanged : SettingsChangeEvent() {

        /**
         * Equality depends only on the type, so any two OnSettingsChanged instances are equal,
         * which matches the constant hash code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnSettingsChanged) {
                return false
            }
            return true
        }

        // 1237 is the hash code of `false`.
        override fun hashCode(): Int {
            return 1237
        }

        override fun toString(): String {
            return "OnSettingsChanged(enabled=false)"
        }
    }
}
