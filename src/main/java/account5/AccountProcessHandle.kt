package account5

import accountrecovery.AuthStep
import io.reactivex.Flowable

/**
 * States of the account flow are published on stateFeed and consumed as AuthStep values.
 */
interface AccountProcessHandle {
    val stateFeed: Flowable<AuthStep>
    fun startWithId(processId: String)
    fun start()

    /**
     * Drops the running process and its state; the next [start] begins anew.
     */
    fun reset()

    /**
     * Hands the SMS code the user entered to a restore waiting for it.
     */
    fun enterMfaCode(mfaCode: String)
}
