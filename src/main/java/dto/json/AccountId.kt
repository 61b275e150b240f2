package dto.json

import app.injection.AppComponent

/**
 * Holds either a non-empty account id string ([kind] 0) or an [AppComponent.ScanProvider] ([kind] 1).
 */
public class AccountId {
    @JvmField
    public val kind: Int

    @JvmField
    public val value: Any?

    public constructor(value: String) {
        kind = 0
        this.value = value
        // Runs after both fields are set, so an empty string throws IllegalStateException.
        check(value.isNotEmpty()) { "Account id must not be empty" }
    }

    /**
     * A null provider is accepted and still counts as kind 1.
     */
    public constructor(value: AppComponent.ScanProvider?) {
        kind = 1
        this.value = value
    }

    override fun toString(): String = when (kind) {
        // Kind 1 falls back to the default Object text, not the provider.
        0 -> value as String
        else -> super.toString()
    }
}
