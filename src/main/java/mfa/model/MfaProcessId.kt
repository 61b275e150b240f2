package mfa.model

/**
 * processId is var and can be reassigned after creation.
 */
data class MfaProcessId(
    @V7.b_2("process_id")
    var processId: String,
)
