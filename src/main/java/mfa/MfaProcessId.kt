package mfa

import dg.b_2

/**
 * processId is var and uses the same "process_id" string as MfaCollection.
 */
data class MfaProcessId(
    @field:b_2("process_id") var processId: String
)
