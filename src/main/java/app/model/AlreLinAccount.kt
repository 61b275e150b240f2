package app.model

import offers.json.JsonValue

public class AlreLinAccount(
    public val configReference: AchievementReference?,
    public val credentials: AlreLinCredentials?,
    public val state: AlreLinAccountState?,
    public val unknownFields: Map<String, JsonValue>
) {
    
    /**
     * Two accounts with the same fields but different unknownFields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlreLinAccount) return false
        if (configReference != other.configReference) return false
        if (credentials != other.credentials) return false
        if (state != other.state) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        var hash: Int = configReference?.hashCode() ?: 0
        hash = 31 * hash + (credentials?.hashCode() ?: 0)
        // The state is hashed by its code string, which matches the code-only equality of
        // AlreLinAccountState.
        hash = 31 * hash + (state?.code?.hashCode() ?: 0)
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
    
    /**
     * The label for configReference is alrelin_config_reference, not the property name.
     */
    override fun toString(): String = "AlreLinAccount(alrelin_config_reference=$configReference, credentials=$credentials, state=$state, unknownFields=$unknownFields)"
}
